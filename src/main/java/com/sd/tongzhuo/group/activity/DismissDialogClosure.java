/*
 * Adapts DismissDialogListener.dismissDialogAndFinish to the AroundClosure protocol: the state
 * array holds the call's arguments, and run replays them.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DismissDialogListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DismissDialogClosure extends AroundClosure {

    public DismissDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // run ignores its args, and the casts need state ordered as listener, View, JoinPoint.
        DismissDialogListener.dismissDialogAndFinish((DismissDialogListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
