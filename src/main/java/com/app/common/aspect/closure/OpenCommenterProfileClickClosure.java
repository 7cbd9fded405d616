/*
 * Carries a commenter-profile click across the advice: the captured state waits in the closure
 * until proceed calls run, which calls the static body.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.OpenCommenterProfileClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of OpenCommenterProfileClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class OpenCommenterProfileClickClosure extends AroundClosure {

    public OpenCommenterProfileClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads only the stored state, in the order listener, View, JoinPoint. The args passed to
        // run are unused, and the void body leaves run returning null.
        OpenCommenterProfileClickListener.onClickBody((OpenCommenterProfileClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
