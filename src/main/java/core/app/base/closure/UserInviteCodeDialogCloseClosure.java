/*
 * Lets advice around a UserInviteCodeDialogCloseListener click continue into onClickBody, using
 * the listener, View and JoinPoint kept in the state array since construction.
 */
package core.app.base.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.UserInviteCodeDialogCloseListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of UserInviteCodeDialogCloseListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class UserInviteCodeDialogCloseClosure extends AroundClosure {

    public UserInviteCodeDialogCloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Fixed slots 0 to 2 supply the three arguments; args are not read, and null is always
        // returned.
        Object[] state = this.state;
        UserInviteCodeDialogCloseListener.onClickBody((UserInviteCodeDialogCloseListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
