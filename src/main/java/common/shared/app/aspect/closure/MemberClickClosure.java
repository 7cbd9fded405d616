/*
 * Runs MemberClickListener.openMemberList when the surrounding click advice proceeds, using the
 * listener, View and JoinPoint the state array was built with.
 */
package common.shared.app.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity.MemberClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of MemberClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class MemberClickClosure extends AroundClosure {

    public MemberClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Only the stored state is used, in the order listener, View, JoinPoint; args are ignored
        // and null is returned.
        Object[] state = this.state;
        MemberClickListener.openMemberList((MemberClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
