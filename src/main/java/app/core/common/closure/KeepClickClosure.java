/*
 * Lets the around advice proceed into KeepClickListener's dismissAndNotify; every argument comes
 * from the state array captured at construction.
 */
package app.core.common.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.KeepClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of KeepClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class KeepClickClosure extends AroundClosure {

    public KeepClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are fixed, holding the listener, the view and the join point; run's own args
        // are ignored.
        KeepClickListener.dismissAndNotify((KeepClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
