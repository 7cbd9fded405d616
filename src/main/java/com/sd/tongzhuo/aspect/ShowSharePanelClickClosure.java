/*
 * Replays ShowSharePanelClickListener's click body from the three values captured at click time.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.ShowSharePanelClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShowSharePanelClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShowSharePanelClickClosure extends AroundClosure {

    public ShowSharePanelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored and only the captured state is read. Slots must be listener,
        // View and JoinPoint, in that order. The result is always null.
        ShowSharePanelClickListener.handleClick((ShowSharePanelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
