/*
 * Lets the around advice proceed into SexClickListener's onClickBody; its only input is the state
 * array from construction, and the args passed to run are unused.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.SexClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SexClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SexClickClosure extends AroundClosure {

    public SexClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, slot 1 the clicked view and slot 2 the join point.
        SexClickListener.onClickBody((SexClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
