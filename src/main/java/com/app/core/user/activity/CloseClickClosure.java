/*
 * Defers PicturePreviewCloseClickListener's click body until the click aspect proceeds, replaying
 * the listener, view and join point captured when the closure was built.
 */
package com.app.core.user.activity;

import android.view.View;

import com.sd.tongzhuo.user.activity.PicturePreviewCloseClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PicturePreviewCloseClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CloseClickClosure extends AroundClosure {

    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its own args; the body gets the state array's entries in the order listener,
        // view, join point, as filled at construction.
        Object[] state = this.state;
        PicturePreviewCloseClickListener.onClickBody((PicturePreviewCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
