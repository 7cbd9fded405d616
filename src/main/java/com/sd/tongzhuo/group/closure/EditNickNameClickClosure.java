/*
 * Lets the click aspect trigger openEditNickName on
 * DiscussGroupInfoActivity$EditNickNameClickListener, using the listener, view and join point
 * saved in state at construction.
 */
package com.sd.tongzhuo.group.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$EditNickNameClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoActivity$EditNickNameClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditNickNameClickClosure extends AroundClosure {

    public EditNickNameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are dropped, and the entries of state must be listener, View,
        // JoinPoint in that order.
        DiscussGroupInfoActivity$EditNickNameClickListener.openEditNickName((DiscussGroupInfoActivity$EditNickNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
