/*
 * Carries a login click through the advice: run calls LoginClickListener.loginClick with the
 * captured state.
 */
package com.app.core.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.LoginClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LoginClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LoginClickClosure extends AroundClosure {

    public LoginClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks listener, View and JoinPoint by position. The args parameter is not read.
        LoginClickListener.loginClick((LoginClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
