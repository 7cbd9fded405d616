/*
 * Packs a call to DakaGroupGuestActivity$InviteClickListener.sendJoinRequest for the click aspect;
 * run makes that call from the saved state, not from its args.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DakaGroupGuestActivity$InviteClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteClickClosure extends AroundClosure {

    public InviteClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A state array in any other order fails a cast here.
        DakaGroupGuestActivity$InviteClickListener.sendJoinRequest((DakaGroupGuestActivity$InviteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
