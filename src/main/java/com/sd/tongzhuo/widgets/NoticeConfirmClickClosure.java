/*
 * Unpacks the state array captured at construction and passes its parts to
 * CommonNoticeDialog$ConfirmClickListener.handleClick: the listener at index 0, the clicked view
 * at 1 and the join point at 2.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CommonNoticeDialog$ConfirmClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class NoticeConfirmClickClosure extends AroundClosure {

    public NoticeConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored, and a state array in another order fails here with
        // ClassCastException.
        CommonNoticeDialog$ConfirmClickListener.handleClick((CommonNoticeDialog$ConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
