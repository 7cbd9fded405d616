/*
 * Lets the around advice proceed into LearnTimeRoomApplyDialog$ResetClickListener's handleClick;
 * it reads only the state array captured at construction and ignores run's args.
 */
package app.core.common.aop.closure;

import android.view.View;

import com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$ResetClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnTimeRoomApplyDialog$ResetClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ApplyResetClosure extends AroundClosure {

    public ApplyResetClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 holds the listener, slot 1 the clicked view and slot 2 the join point.
        LearnTimeRoomApplyDialog$ResetClickListener.handleClick((LearnTimeRoomApplyDialog$ResetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The click body returns nothing, so null is the closure's result.
        return null;
    }
}
