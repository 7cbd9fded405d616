/*
 * Lets around advice resume NoOpClickListener's click body; the state array given to the
 * constructor carries all the context.
 */
package com.app.common.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.NoOpClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of NoOpClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class NoOpClickClosure extends AroundClosure {

    public NoOpClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        NoOpClickListener.onClickBody((NoOpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
