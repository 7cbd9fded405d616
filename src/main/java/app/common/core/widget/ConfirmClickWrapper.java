/*
 * Lets the around advice proceed into ConfirmClickListener's click body; everything it needs was
 * captured in the state array at construction, and run ignores the args it is handed.
 */
package app.common.core.widget;

import android.view.View;

import com.sd.tongzhuo.widgets.ConfirmClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ConfirmClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ConfirmClickWrapper extends AroundClosure {

    public ConfirmClickWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, slot 1 the clicked view and slot 2 the join point.
        ConfirmClickListener.handleClick((ConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
