/*
 * Lets the around advice proceed into NameClickListener's onClickBody; it reads only the state
 * array from construction and ignores the args passed to run.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.NameClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of NameClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class NameClickClosure extends AroundClosure {

    public NameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, 1 the clicked view and 2 the join point.
        NameClickListener.onClickBody((NameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
