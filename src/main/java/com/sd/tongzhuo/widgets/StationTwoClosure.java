/*
 * Unpacks the captured state array and passes its parts to
 * DiaryShareBottomFuncDialog$ShareStationTwoClickListener.onClickBody: the listener at 0, the
 * clicked view at 1 and the join point at 2. The run argument is unused.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiaryShareBottomFuncDialog$ShareStationTwoClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class StationTwoClosure extends AroundClosure {

    public StationTwoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts fail with ClassCastException if the array was built in another order.
        DiaryShareBottomFuncDialog$ShareStationTwoClickListener.onClickBody((DiaryShareBottomFuncDialog$ShareStationTwoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
