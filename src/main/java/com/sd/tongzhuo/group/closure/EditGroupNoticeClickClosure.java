/*
 * Packs a call to DiscussGroupInfoActivity$EditGroupNoticeClickListener.openEditNotice so that the
 * click aspect can make it later; the call's arguments travel in the state array.
 */
package com.sd.tongzhuo.group.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$EditGroupNoticeClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoActivity$EditGroupNoticeClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditGroupNoticeClickClosure extends AroundClosure {

    public EditGroupNoticeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only state feeds the call: a different order there fails a cast, and the args of run
        // play no part.
        DiscussGroupInfoActivity$EditGroupNoticeClickListener.openEditNotice((DiscussGroupInfoActivity$EditGroupNoticeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
