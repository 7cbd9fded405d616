/*
 * Holds the click state of the nested search-result action listener of SearchActivity and, when
 * the advice proceeds, calls that listener's static onClickBody with it.
 */
package com.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.follow.activity.SearchActivity$SearchResultAdapter$ActionClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SearchActivity$SearchResultAdapter$ActionClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ActionClickClosure extends AroundClosure {

    public ActionClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The listener at 0, the View at 1 and the JoinPoint at 2 are cast by position, so any
        // other order throws. args is ignored.
        SearchActivity$SearchResultAdapter$ActionClickListener.onClickBody((SearchActivity$SearchResultAdapter$ActionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
