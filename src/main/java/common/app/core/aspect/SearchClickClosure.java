/*
 * Continues a SearchClickListener click into its handling when advice around it proceeds, and
 * takes every argument from the state array.
 */
package common.app.core.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.SearchClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SearchClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SearchClickClosure extends AroundClosure {

    public SearchClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0, 1 and 2 must hold the listener, the View and the JoinPoint, or a cast fails;
        // args are ignored.
        Object[] state = this.state;
        SearchClickListener.handleSearchClick((SearchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
