/*
 * When advice around a TargetClickListener click proceeds, calls the listener's performClick with
 * the three values saved in the state array.
 */
package common.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.TargetClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of TargetClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TargetClickClosure extends AroundClosure {

    public TargetClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The order is listener, View, JoinPoint; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        Object[] state = this.state;
        TargetClickListener.performClick((TargetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
