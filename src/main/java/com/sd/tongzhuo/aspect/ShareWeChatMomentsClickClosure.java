/*
 * Replays ShareWeChatMomentsClickListener's click body from the three values captured at click
 * time.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.ShareWeChatMomentsClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShareWeChatMomentsClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShareWeChatMomentsClickClosure extends AroundClosure {

    public ShareWeChatMomentsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the captured state is used; run's argument is ignored. Slot 0 is the listener, slot
        // 1 the View and slot 2 the JoinPoint. A wrong order makes the casts throw, and the result
        // is always null.
        ShareWeChatMomentsClickListener.handleClick((ShareWeChatMomentsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
