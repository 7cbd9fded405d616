/*
 * Lets around advice resume CloseActivityListener's click body; the state array handed to the
 * constructor carries all the context run needs.
 */
package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.CloseActivityListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CloseActivityListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CloseActivityClosure extends AroundClosure {

    public CloseActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs the listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast fails;
        // args goes unused.
        CloseActivityListener.onClick_aroundBody1((CloseActivityListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
