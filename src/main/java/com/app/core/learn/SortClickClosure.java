package com.app.core.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.SortClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SortClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SortClickClosure extends AroundClosure {

    public SortClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SortClickListener.onSortClicked((SortClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
