package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.FriendsClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FriendsClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FriendsClickListener_AjcClosure17 extends AroundClosure {

    public FriendsClickListener_AjcClosure17(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendsClickListener.handleClick((FriendsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
