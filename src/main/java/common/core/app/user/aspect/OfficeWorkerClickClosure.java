/*
 * When advice around an OfficeWorkerClickListener click proceeds, calls its handleClick with the
 * listener, View and JoinPoint held in the state array.
 */
package common.core.app.user.aspect;

import android.view.View;

import com.sd.tongzhuo.user.activity.OfficeWorkerClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of OfficeWorkerClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class OfficeWorkerClickClosure extends AroundClosure {

    public OfficeWorkerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // A state array in another order fails with ClassCastException, and a shorter one with
        // ArrayIndexOutOfBoundsException.
        Object[] state = this.state;
        OfficeWorkerClickListener.handleClick((OfficeWorkerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
