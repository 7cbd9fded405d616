/*
 * Lets around advice resume DiscussShareClickListener's click body; everything run needs travels
 * in the state array given to the constructor.
 */
package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussShareClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussShareClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShareDialogClosure extends AroundClosure {

    public ShareDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Needs listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws; args
        // goes unused.
        DiscussShareClickListener.onClick_aroundBody1((DiscussShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
