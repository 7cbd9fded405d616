/*
 * Captures the click's listener, view and join point, and on proceed forwards them to the
 * listener's static handleClick.
 */
package app.shared.base.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnTimeDetailActivity.ToggleClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ToggleClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ToggleClickClosure extends AroundClosure {

    public ToggleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Any other order in state fails the casts with ClassCastException; args is unused and
        // null is returned.
        ToggleClickListener.handleClick((ToggleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
