/*
 * Replays SaveToAlbumClickListener's click body from the values captured when the click happened.
 */
package com.sd.tongzhuo.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.SaveToAlbumClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SaveToAlbumClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SaveToAlbumClickClosure extends AroundClosure {

    public SaveToAlbumClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are ignored. The state must be listener, View and JoinPoint in
        // that order, or the casts throw. The method always returns null.
        SaveToAlbumClickListener.handleClick((SaveToAlbumClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
