/*
 * Lets the around advice proceed into AbandonClickListener's dismissAndNotify; it uses only the
 * state array captured at construction and ignores the args passed to run.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.AbandonClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of AbandonClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class AbandonClickClosure extends AroundClosure {

    public AbandonClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, slot 1 the clicked view and slot 2 the join point.
        AbandonClickListener.dismissAndNotify((AbandonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
