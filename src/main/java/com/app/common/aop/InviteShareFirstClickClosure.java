/*
 * Lets around advice resume InviteShareFirstClick's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.common.aop;

import android.view.View;

import com.sd.tongzhuo.widgets.InviteShareFirstClick;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InviteShareFirstClick: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteShareFirstClickClosure extends AroundClosure {

    public InviteShareFirstClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; the
        // args parameter is never read.
        InviteShareFirstClick.onClick_aroundBody1((InviteShareFirstClick) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
