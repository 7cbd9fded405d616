/*
 * Holds the search button's captured click state and, on proceed, forwards it to
 * SearchActivity$SearchClickListener.onClickBody.
 */
package com.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.follow.activity.SearchActivity$SearchClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SearchActivity$SearchClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SearchClickClosure extends AroundClosure {

    public SearchClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts by position: listener, then View, then JoinPoint. A mismatched array throws
        // ClassCastException, and args is not read.
        SearchActivity$SearchClickListener.onClickBody((SearchActivity$SearchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
