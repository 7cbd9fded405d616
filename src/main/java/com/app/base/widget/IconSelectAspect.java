/*
 * Lets around advice resume IconClickListener's click body; the state array given to the
 * constructor carries all the context.
 */
package com.app.base.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.IconClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of IconClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class IconSelectAspect extends AroundClosure {

    public IconSelectAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        IconClickListener.onClickBody((IconClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
