/*
 * Holds a click's captured state until proceed, then runs
 * UserAgreementClickListener.openUserAgreement with it.
 */
package com.app.core.closure;

import android.view.View;

import com.sd.tongzhuo.activities.UserAgreementClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of UserAgreementClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class UserAgreementClickClosure extends AroundClosure {

    public UserAgreementClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Positions are fixed as listener, View, JoinPoint. If the advice never proceeds,
        // openUserAgreement is skipped entirely.
        UserAgreementClickListener.openUserAgreement((UserAgreementClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
