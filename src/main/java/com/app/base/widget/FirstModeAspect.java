/*
 * Lets around advice resume FirstModeClickListener's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.base.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.FirstModeClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FirstModeClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FirstModeAspect extends AroundClosure {

    public FirstModeAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        FirstModeClickListener.onClickBody((FirstModeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
