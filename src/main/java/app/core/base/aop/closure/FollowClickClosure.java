/*
 * Lets the around advice proceed into FollowClickListener's onClick_aroundBody0; the state array
 * captured at construction supplies every argument, and run's args are left unread.
 */
package app.core.base.aop.closure;

import android.view.View;

import com.sd.tongzhuo.follow.fragment.FollowClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FollowClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FollowClickClosure extends AroundClosure {

    public FollowClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The fixed slot order is listener, clicked view, join point; null is returned because the
        // body returns nothing.
        FollowClickListener.onClick_aroundBody0((FollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
