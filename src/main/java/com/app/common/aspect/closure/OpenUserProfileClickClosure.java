/*
 * Defers a user-profile click: the state captured at the join point is kept here until the advice
 * proceeds into run.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.OpenUserProfileClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of OpenUserProfileClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class OpenUserProfileClickClosure extends AroundClosure {

    public OpenUserProfileClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks state as listener, View, JoinPoint. If the order differs the casts throw, and
        // args is never consulted.
        OpenUserProfileClickListener.onClickBody((OpenUserProfileClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
