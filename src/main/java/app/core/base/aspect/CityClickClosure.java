/*
 * Lets the around advice proceed into CityClickListener's onClickBody; it uses only the state
 * array captured at construction and ignores the args passed to run.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.CityClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CityClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CityClickClosure extends AroundClosure {

    public CityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, slot 1 the clicked view and slot 2 the join point.
        CityClickListener.onClickBody((CityClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
