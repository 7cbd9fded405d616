/*
 * Bridges the click aspect to the edit-description click of DiscussGroupInfoActivity. The closure
 * keeps the listener, view and join point as state, and run calls openEditDesc with them.
 */
package com.sd.tongzhuo.group.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$EditGroupDescClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoActivity$EditGroupDescClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditGroupDescClickClosure extends AroundClosure {

    public EditGroupDescClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args of run are not used, and the order of state must match the three casts.
        DiscussGroupInfoActivity$EditGroupDescClickListener.openEditDesc((DiscussGroupInfoActivity$EditGroupDescClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
