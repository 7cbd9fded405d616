/*
 * Resumes a LocationClickListener click through onLocationClicked when the click aspect proceeds,
 * with all three arguments taken from the state array.
 */
package common.base.app.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.LocationClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LocationClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LocationClickClosure extends AroundClosure {

    public LocationClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Whatever arrives in args is ignored; only the stored state decides the listener, View
        // and JoinPoint, and null is returned.
        Object[] state = this.state;
        LocationClickListener.onLocationClicked((LocationClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
