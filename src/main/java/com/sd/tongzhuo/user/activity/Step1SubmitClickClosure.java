package com.sd.tongzhuo.user.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InfoEditStep1Activity$SubmitClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class Step1SubmitClickClosure extends AroundClosure {

    public Step1SubmitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InfoEditStep1Activity$SubmitClickListener.handleSubmitClick((InfoEditStep1Activity$SubmitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
