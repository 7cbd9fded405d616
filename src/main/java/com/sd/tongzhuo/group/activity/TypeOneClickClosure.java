/*
 * Wraps a TypeOneClickListener.handleClick call for the click aspect, replaying the listener, view
 * and join point kept in state.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of TypeOneClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TypeOneClickClosure extends AroundClosure {

    public TypeOneClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // run ignores its args and returns null once the call finishes.
        TypeOneClickListener.handleClick((TypeOneClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
