/*
 * Holds a reply-dialog click until the advice proceeds, then runs
 * ReplyDialogClickListener.onClickBody with the stored state.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.ReplyDialogClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ReplyDialogClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ReplyDialogClickClosure extends AroundClosure {

    public ReplyDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Order listener, View, JoinPoint is required by the casts. args is unused and null is
        // returned.
        ReplyDialogClickListener.onClickBody((ReplyDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
