/*
 * Keeps a delete-confirmation click's state until the advice proceeds, then runs
 * ConfirmDeleteListener.onClickBody.
 */
package com.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.ConfirmDeleteListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ConfirmDeleteListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ConfirmDeleteClickClosure extends AroundClosure {

    public ConfirmDeleteClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads listener, View and JoinPoint by index. args is ignored and null is returned
        // because there is no result.
        ConfirmDeleteListener.onClickBody((ConfirmDeleteListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
