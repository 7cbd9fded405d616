/*
 * Lets around advice resume HideKeyboardClickListener's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.base.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.HideKeyboardClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of HideKeyboardClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class HideKeyboardAspect extends AroundClosure {

    public HideKeyboardAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; the
        // args parameter is never read.
        HideKeyboardClickListener.onClickBody((HideKeyboardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
