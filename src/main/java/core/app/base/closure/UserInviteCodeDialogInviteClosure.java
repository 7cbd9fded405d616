/*
 * Continues a UserInviteCodeDialogInviteListener click into onClickBody once the surrounding click
 * advice proceeds, taking all three arguments from the state array it was given.
 */
package core.app.base.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.UserInviteCodeDialogInviteListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of UserInviteCodeDialogInviteListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class UserInviteCodeDialogInviteClosure extends AroundClosure {

    public UserInviteCodeDialogInviteClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 must be the listener, slot 1 the View and slot 2 the JoinPoint; a wrong type
        // throws ClassCastException.
        Object[] state = this.state;
        UserInviteCodeDialogInviteListener.onClickBody((UserInviteCodeDialogInviteListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
