/*
 * Lets the around advice proceed into LearnRoomContentFuncDialog$EditClickListener's handleClick;
 * every argument comes from the state array captured at construction, and run's args are ignored.
 */
package app.core.common.aop.closure;

import android.view.View;

import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$EditClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnRoomContentFuncDialog$EditClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditClickClosure extends AroundClosure {

    public EditClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: the listener, then the view, then the join point.
        LearnRoomContentFuncDialog$EditClickListener.handleClick((LearnRoomContentFuncDialog$EditClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The click body returns nothing, so the closure returns null.
        return null;
    }
}
