package com.app.core.diary.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.ReplyClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ReplyClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ReplyClosure extends AroundClosure {

    public ReplyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReplyClickListener.showReplyDialog((ReplyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
