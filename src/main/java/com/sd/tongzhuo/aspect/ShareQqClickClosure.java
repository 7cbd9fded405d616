/*
 * Replays DoneShareQqClickListener's click body from the three values captured at click time.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.DoneShareQqClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DoneShareQqClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShareQqClickClosure extends AroundClosure {

    public ShareQqClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored and only the captured state is read. Slots must be listener,
        // View and JoinPoint, in that order. The result is always null.
        DoneShareQqClickListener.handleClick((DoneShareQqClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
