/*
 * Replays PlaceholderClickListener's click body from the values captured when the click happened.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.PlaceholderClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PlaceholderClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PlaceholderClickClosure extends AroundClosure {

    public PlaceholderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored. The state must hold listener, View and JoinPoint in
        // that order, or the casts throw. The method always returns null.
        PlaceholderClickListener.handleClick((PlaceholderClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
