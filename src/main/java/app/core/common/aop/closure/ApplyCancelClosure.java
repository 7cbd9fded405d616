/*
 * Lets the around advice proceed into LearnTimeRoomApplyDialog$CancelClickListener's handleClick;
 * the state array captured at construction is its only input, and run's args go unused.
 */
package app.core.common.aop.closure;

import android.view.View;

import com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$CancelClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnTimeRoomApplyDialog$CancelClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ApplyCancelClosure extends AroundClosure {

    public ApplyCancelClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are fixed: the listener, then the clicked view, then the join point.
        LearnTimeRoomApplyDialog$CancelClickListener.handleClick((LearnTimeRoomApplyDialog$CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // There is no result to return, because the click body returns nothing.
        return null;
    }
}
