/*
 * Holds the arguments of a pending openEditName call on
 * DiscussGroupInfoActivity$EditGroupNameClickListener. When the click aspect calls run, the call
 * is made with them and null is returned.
 */
package com.sd.tongzhuo.group.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$EditGroupNameClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoActivity$EditGroupNameClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditGroupNameClickClosure extends AroundClosure {

    public EditGroupNameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts need state ordered as listener, View, JoinPoint, and the args are ignored.
        DiscussGroupInfoActivity$EditGroupNameClickListener.openEditName((DiscussGroupInfoActivity$EditGroupNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
