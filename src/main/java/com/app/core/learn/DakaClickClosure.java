package com.app.core.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.NextClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of NextClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DakaClickClosure extends AroundClosure {

    public DakaClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NextClickListener.onNextClicked((NextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
