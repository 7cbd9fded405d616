/*
 * Replays ShareWeChatSessionClickListener's click body from the values captured when the click
 * happened.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.ShareWeChatSessionClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShareWeChatSessionClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShareWeChatSessionClickClosure extends AroundClosure {

    public ShareWeChatSessionClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are ignored. The state must hold listener, View and JoinPoint in
        // that order, or a ClassCastException is thrown. The method always returns null.
        ShareWeChatSessionClickListener.handleClick((ShareWeChatSessionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
