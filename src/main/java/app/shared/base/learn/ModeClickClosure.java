/*
 * Carries the values captured at an intercepted click, and on proceed passes them to the
 * listener's static handleClick.
 */
package app.shared.base.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnTimeDetailActivity.ModeClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ModeClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ModeClickClosure extends AroundClosure {

    public ModeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The cast order fixes the layout of state as listener, view, join point; the args of run
        // are never read.
        ModeClickListener.handleClick((ModeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
