/*
 * Lets the around advice proceed into RightClickListener's click body; it reads only the state
 * array captured at construction and leaves the args passed to run unused.
 */
package app.common.core.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.RightClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of RightClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class RightClickWrapper extends AroundClosure {

    public RightClickWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots hold the listener, the clicked view and the join point, in that order.
        RightClickListener.handleClick((RightClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
