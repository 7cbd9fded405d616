/*
 * Stores the captured click state and hands it back to DismissAndRefreshClickListener.onClickBody
 * once the advice decides to proceed.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.DismissAndRefreshClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DismissAndRefreshClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DismissAndRefreshClickClosure extends AroundClosure {

    public DismissAndRefreshClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state is read, never args, so the slot order (listener, View, JoinPoint) must
        // match how the state was packed, or the casts throw.
        DismissAndRefreshClickListener.onClickBody((DismissAndRefreshClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
