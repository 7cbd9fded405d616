/*
 * Holds one click's state until ClickAspect proceeds, then passes it to
 * GalleryClickListener.handleClick; run reads the stored array, not its args, cast in the order
 * listener, view, join point.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of GalleryClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class GalleryClickClosure extends AroundClosure {

    public GalleryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GalleryClickListener.handleClick((GalleryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
