/*
 * Lets the around advice proceed into AvatarClickListener's onClickBody; the state array given at
 * construction is the only input, and the args passed to run go unused.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.AvatarClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of AvatarClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class AvatarClickClosure extends AroundClosure {

    public AvatarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are fixed: 0 holds the listener, 1 the clicked view and 2 the join point.
        AvatarClickListener.onClickBody((AvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
