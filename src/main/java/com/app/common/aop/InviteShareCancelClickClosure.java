/*
 * Lets around advice resume InviteShareCancelClick's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.common.aop;

import android.view.View;

import com.sd.tongzhuo.widgets.InviteShareCancelClick;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InviteShareCancelClick: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteShareCancelClickClosure extends AroundClosure {

    public InviteShareCancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; the
        // args parameter is never read.
        InviteShareCancelClick.onClick_aroundBody1((InviteShareCancelClick) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
