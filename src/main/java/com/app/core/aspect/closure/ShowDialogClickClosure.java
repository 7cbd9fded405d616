/*
 * Defers a show-dialog click; run passes the stored state to ShowDialogListener.onClickBody once
 * the advice proceeds.
 */
package com.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.ShowDialogListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShowDialogListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShowDialogClickClosure extends AroundClosure {

    public ShowDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Fixed slot order listener, View, JoinPoint. args is unused and null is returned.
        ShowDialogListener.onClickBody((ShowDialogListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
