/*
 * Lets around advice resume ShareSaveClickListener's click body; the state array given to the
 * constructor carries all the context run needs.
 */
package com.app.common.aspect;

import android.view.View;

import com.sd.tongzhuo.learntime.ShareSaveClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShareSaveClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SaveClickClosure extends AroundClosure {

    public SaveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        ShareSaveClickListener.onClickBody((ShareSaveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
