/*
 * Wraps a topic click so the advice can choose when to run OpenTopicClickListener.onClickBody with
 * the captured state.
 */
package com.app.common.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.OpenTopicClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of OpenTopicClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class OpenTopicClickClosure extends AroundClosure {

    public OpenTopicClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots are listener, View and JoinPoint, in that order. args is ignored, and
        // null is returned because nothing is produced.
        OpenTopicClickListener.onClickBody((OpenTopicClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
