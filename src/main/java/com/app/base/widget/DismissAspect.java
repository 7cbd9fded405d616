/*
 * Lets around advice resume DismissClickListener's click body; the state array given to the
 * constructor carries all the context.
 */
package com.app.base.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.DismissClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DismissClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DismissAspect extends AroundClosure {

    public DismissAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        DismissClickListener.onClickBody((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
