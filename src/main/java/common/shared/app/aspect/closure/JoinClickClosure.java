/*
 * Continues a JoinClickListener click into requestJoinGroup when the click aspect proceeds, with
 * all three arguments read from the state array.
 */
package common.shared.app.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity.JoinClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of JoinClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class JoinClickClosure extends AroundClosure {

    public JoinClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // A wrong type in slots 0 to 2 throws ClassCastException; otherwise null is returned once
        // the call finishes.
        Object[] state = this.state;
        JoinClickListener.requestJoinGroup((JoinClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
