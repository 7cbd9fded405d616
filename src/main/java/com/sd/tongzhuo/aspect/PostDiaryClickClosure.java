/*
 * Replays DoneSharePostDiaryClickListener's click body from the three values captured at click
 * time.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.DoneSharePostDiaryClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DoneSharePostDiaryClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PostDiaryClickClosure extends AroundClosure {

    public PostDiaryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the captured state is used; run's own argument is ignored. Slots must be listener,
        // View and JoinPoint, in that order. The result is always null.
        DoneSharePostDiaryClickListener.handleClick((DoneSharePostDiaryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
