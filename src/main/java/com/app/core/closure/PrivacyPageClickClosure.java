/*
 * Keeps the captured click state and, when the advice proceeds, calls
 * PrivacyPageClickListener.openPrivacyPage with it.
 */
package com.app.core.closure;

import android.view.View;

import com.sd.tongzhuo.activities.PrivacyPageClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PrivacyPageClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PrivacyPageClickClosure extends AroundClosure {

    public PrivacyPageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks listener, View and JoinPoint by index. The args array is ignored and the result
        // is null.
        PrivacyPageClickListener.openPrivacyPage((PrivacyPageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
