/*
 * Lets the around advice proceed into LearnRoomContentFuncDialog$AddClickListener's handleClick;
 * every argument comes from the state array captured at construction, and the args passed to run
 * are ignored.
 */
package app.core.common.aop.closure;

import android.view.View;

import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$AddClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnRoomContentFuncDialog$AddClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class AddClickClosure extends AroundClosure {

    public AddClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: 0 holds the listener, 1 the clicked view and 2 the join point.
        LearnRoomContentFuncDialog$AddClickListener.handleClick((LearnRoomContentFuncDialog$AddClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The click body returns nothing, so the closure has no value to pass back.
        return null;
    }
}
