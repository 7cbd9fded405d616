/*
 * Carries a pending call to DakaGroupGuestActivity$ShareClickListener.showShareDialog; run makes
 * that call with the listener, view and join point stored in state.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DakaGroupGuestActivity$ShareClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class GuestShareClickClosure extends AroundClosure {

    public GuestShareClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Always returns null, and nothing from the args of run reaches the call.
        DakaGroupGuestActivity$ShareClickListener.showShareDialog((DakaGroupGuestActivity$ShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
