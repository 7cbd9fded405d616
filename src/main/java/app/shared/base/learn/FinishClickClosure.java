/*
 * Carries what the around advice captured at a click, and on proceed hands it to the listener's
 * static handleClick.
 */
package app.shared.base.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnTimeDetailActivity.FinishClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FinishClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FinishClickClosure extends AroundClosure {

    public FinishClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 0 to 2 must hold listener, view and join point in that order; run ignores its own
        // arguments and returns null.
        FinishClickListener.handleClick((FinishClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
