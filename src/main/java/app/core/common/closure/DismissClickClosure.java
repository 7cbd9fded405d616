/*
 * Lets the around advice proceed into HostDismissClickListener's dismissAndNotify; it reads only
 * the state array from construction and leaves run's args unused.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.HostDismissClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of HostDismissClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DismissClickClosure extends AroundClosure {

    public DismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, 1 the clicked view and 2 the join point.
        HostDismissClickListener.dismissAndNotify((HostDismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
