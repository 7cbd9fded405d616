/*
 * Passes a SaveClickListener click on to its body once the surrounding advice proceeds; the
 * constructor only hands the state array to AroundClosure.
 */
package common.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.SaveClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SaveClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SaveClickClosure extends AroundClosure {

    public SaveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the listener, View and JoinPoint from fixed slots 0 to 2, and always returns null.
        Object[] state = this.state;
        SaveClickListener.performClick((SaveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
