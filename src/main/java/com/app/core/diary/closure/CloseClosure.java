package com.app.core.diary.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.CloseClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CloseClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CloseClosure extends AroundClosure {

    public CloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.closeActivity((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
