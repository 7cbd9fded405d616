/*
 * Holds the arguments of an intercepted click, and on proceed calls the listener's static
 * handleClick with them.
 */
package app.shared.base.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnTimeDetailActivity.StartClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of StartClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class StartClickClosure extends AroundClosure {

    public StartClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 0, 1 and 2 are read as listener, view and join point; run's own args are ignored
        // and null is returned.
        StartClickListener.handleClick((StartClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
