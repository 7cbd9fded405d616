/*
 * The state array must hold the listener, the clicked View and the JoinPoint in slots 0, 1 and 2,
 * because run casts each slot to that type and calls PersonInfoClickListener.openPersonInfo with
 * them.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PersonInfoClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PersonInfoClickClosure extends AroundClosure {

    public PersonInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are ignored, so only the state captured at construction is used,
        // and the result is always null.
        PersonInfoClickListener.openPersonInfo((PersonInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
