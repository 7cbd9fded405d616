/*
 * Lets the around advice proceed into HostConfirmClickListener's dismissAndNotify; its only input
 * is the state array captured at construction, and the args passed to run are never read.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.HostConfirmClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of HostConfirmClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ConfirmClickClosure extends AroundClosure {

    public ConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots hold the listener, the clicked view and the join point, in that order.
        HostConfirmClickListener.dismissAndNotify((HostConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
