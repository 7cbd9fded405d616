/*
 * Stores what the around advice captured at a click and, once the advice proceeds, runs the
 * listener's click body through its static handleClick.
 */
package app.shared.base.learn;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnTimeDetailActivity.TimerControlClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of TimerControlClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TimerControlClickClosure extends AroundClosure {

    public TimerControlClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array has to be ordered listener, view, join point; the run arguments play no
        // part.
        TimerControlClickListener.handleClick((TimerControlClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
