/*
 * Lets the around advice proceed into LearnTimeRoomApplyDialog$SubmitClickListener's handleClick;
 * the state array captured at construction supplies every argument, and the args passed to run are
 * unused.
 */
package app.core.common.aop.closure;

import android.view.View;

import com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$SubmitClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnTimeRoomApplyDialog$SubmitClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ApplySubmitClosure extends AroundClosure {

    public ApplySubmitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order of the slots is fixed: listener, clicked view, join point.
        LearnTimeRoomApplyDialog$SubmitClickListener.handleClick((LearnTimeRoomApplyDialog$SubmitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The closure returns null because the click body has no result.
        return null;
    }
}
