/*
 * Unpacks the captured state array and passes its parts to
 * ContinueClickListener.handleContinueClick: the listener at 0, the view at 1 and the join point
 * at 2. The array passed to run is not used.
 */
package common.app.core.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.ContinueClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ContinueClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ContinueClickClosure extends AroundClosure {

    public ContinueClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A state array in any other order fails here with ClassCastException.
        ContinueClickListener.handleContinueClick((ContinueClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
