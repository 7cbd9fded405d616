/*
 * Lets the around advice proceed into SecondaryClickListener's dismissAndNotify; the state array
 * captured at construction is the only input, and the args passed to run go unread.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.SecondaryClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SecondaryClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SecondaryClickClosure extends AroundClosure {

    public SecondaryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: the listener, then the clicked view, then the join point.
        SecondaryClickListener.dismissAndNotify((SecondaryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
