/*
 * AspectJ around-closure. Its state array holds the listener, the clicked View and the JoinPoint,
 * and run ignores its args to pass those three to the listener's static male click handler,
 * returning null.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InfoEditStep2Activity$MaleClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class MaleClickClosure extends AroundClosure {

    public MaleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state must be filled as {listener, view, join point}; any other order fails the
        // casts.
        Object[] state = this.state;
        InfoEditStep2Activity$MaleClickListener.handleMaleClick((InfoEditStep2Activity$MaleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
