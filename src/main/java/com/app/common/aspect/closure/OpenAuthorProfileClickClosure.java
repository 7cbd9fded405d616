/*
 * Defers an author-profile click: the constructor keeps the captured state, and run later feeds it
 * to OpenAuthorProfileClickListener.onClickBody.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.OpenAuthorProfileClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of OpenAuthorProfileClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class OpenAuthorProfileClickClosure extends AroundClosure {

    public OpenAuthorProfileClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the listener, slot 1 the View, slot 2 the JoinPoint. A differently ordered
        // array fails with ClassCastException before the body runs.
        OpenAuthorProfileClickListener.onClickBody((OpenAuthorProfileClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
