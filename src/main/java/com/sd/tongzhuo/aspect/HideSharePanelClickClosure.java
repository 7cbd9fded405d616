/*
 * Replays HideSharePanelClickListener's click body from the three values captured at click time.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.HideSharePanelClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of HideSharePanelClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class HideSharePanelClickClosure extends AroundClosure {

    public HideSharePanelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the captured state is read; the run argument is ignored. Slot 0 must be the
        // listener, slot 1 the View and slot 2 the JoinPoint. The result is always null.
        HideSharePanelClickListener.handleClick((HideSharePanelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
