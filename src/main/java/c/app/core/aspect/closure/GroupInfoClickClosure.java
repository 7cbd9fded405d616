/*
 * Lets around advice resume DiscussGroupInfoClickListener's click body; the state array given to
 * the constructor carries all the context run needs.
 */
package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupInfoClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiscussGroupInfoClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class GroupInfoClickClosure extends AroundClosure {

    public GroupInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects the listener, clicked View and JoinPoint at state 0, 1 and 2, or a cast throws;
        // the args parameter is never read.
        DiscussGroupInfoClickListener.onClick_aroundBody1((DiscussGroupInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
