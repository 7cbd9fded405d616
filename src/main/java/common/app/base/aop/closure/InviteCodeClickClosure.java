/*
 * Unpacks the captured state array and passes its parts to InviteCodeClickListener.onClickBody:
 * the listener at 0, the view at 1 and the join point at 2. The array passed to run is not used.
 */
package common.app.base.aop.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.InviteCodeClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InviteCodeClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteCodeClickClosure extends AroundClosure {

    public InviteCodeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A state array in any other order fails here with ClassCastException.
        InviteCodeClickListener.onClickBody((InviteCodeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
