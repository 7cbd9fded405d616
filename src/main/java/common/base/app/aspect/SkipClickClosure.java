/*
 * Resumes a SkipClickListener click through onSkipClicked once the advice proceeds, using the
 * values the state array was built with.
 */
package common.base.app.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.SkipClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SkipClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SkipClickClosure extends AroundClosure {

    public SkipClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Fixed slots 0 to 2 give the listener, View and JoinPoint; a wrong type throws
        // ClassCastException.
        Object[] state = this.state;
        SkipClickListener.onSkipClicked((SkipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
