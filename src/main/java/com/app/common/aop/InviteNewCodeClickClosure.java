/*
 * Lets around advice resume InviteNewCodeClick's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.common.aop;

import android.view.View;

import com.sd.tongzhuo.widgets.InviteNewCodeClick;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InviteNewCodeClick: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteNewCodeClickClosure extends AroundClosure {

    public InviteNewCodeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        InviteNewCodeClick.onClick_aroundBody1((InviteNewCodeClick) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
