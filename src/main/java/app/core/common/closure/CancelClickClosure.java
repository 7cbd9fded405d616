/*
 * Lets the around advice proceed into NoticeCancelClickListener's dismissAndNotify; the state
 * array captured at construction supplies every argument, and run's args go unused.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.NoticeCancelClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of NoticeCancelClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CancelClickClosure extends AroundClosure {

    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: the listener, then the clicked view, then the join point.
        NoticeCancelClickListener.dismissAndNotify((NoticeCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
