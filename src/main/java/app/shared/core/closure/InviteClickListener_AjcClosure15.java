package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.InviteClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InviteClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class InviteClickListener_AjcClosure15 extends AroundClosure {

    public InviteClickListener_AjcClosure15(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InviteClickListener.handleClick((InviteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
