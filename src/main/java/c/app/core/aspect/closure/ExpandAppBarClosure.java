/*
 * Lets around advice resume DiscussExpandAppBarListener's click body; everything run needs travels
 * in the state array given to the constructor.
 */
package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussExpandAppBarListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussExpandAppBarListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ExpandAppBarClosure extends AroundClosure {

    public ExpandAppBarClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        DiscussExpandAppBarListener.onClick_aroundBody1((DiscussExpandAppBarListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
