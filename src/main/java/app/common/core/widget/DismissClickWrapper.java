/*
 * Lets the around advice proceed into SetTargetDismissClickListener's click body; the state array
 * captured at construction is the only input, and the args passed to run are never read.
 */
package app.common.core.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.SetTargetDismissClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SetTargetDismissClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DismissClickWrapper extends AroundClosure {

    public DismissClickWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order of the slots is fixed: first the listener, then the clicked view, then the
        // join point.
        SetTargetDismissClickListener.handleClick((SetTargetDismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
