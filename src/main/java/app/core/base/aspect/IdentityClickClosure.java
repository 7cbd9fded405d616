/*
 * Lets the around advice proceed into IdentityClickListener's onClickBody; the state array
 * captured at construction is the only input, and run's own args stay unused.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.IdentityClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of IdentityClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class IdentityClickClosure extends AroundClosure {

    public IdentityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots hold the listener, the clicked view and the join point, in that fixed order.
        IdentityClickListener.onClickBody((IdentityClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
