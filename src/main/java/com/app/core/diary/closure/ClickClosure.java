package com.app.core.diary.closure;

import android.view.View;

import com.sd.tongzhuo.diary.activity.UserAvatarClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of UserAvatarClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserAvatarClickListener.openUserProfile((UserAvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
