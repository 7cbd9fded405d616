package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.FollowClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FollowClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FollowClickListener_AjcClosure19 extends AroundClosure {

    public FollowClickListener_AjcClosure19(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FollowClickListener.handleClick((FollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
