/*
 * Wraps the toggle-group click of DiscussGroupInfoActivity for the click aspect: state keeps the
 * arguments, and run passes them to handleToggleGroup.
 */
package com.sd.tongzhuo.group.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$ToggleGroupClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoActivity$ToggleGroupClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ToggleGroupClickClosure extends AroundClosure {

    public ToggleGroupClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args of run are unused, and a state array in any other order fails a cast before the
        // call is made.
        DiscussGroupInfoActivity$ToggleGroupClickListener.handleToggleGroup((DiscussGroupInfoActivity$ToggleGroupClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
