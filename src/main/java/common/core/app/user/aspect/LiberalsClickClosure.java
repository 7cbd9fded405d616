/*
 * Continues a LiberalsClickListener click into handleClick when the click aspect proceeds, using
 * the three values kept in the state array.
 */
package common.core.app.user.aspect;

import android.view.View;

import com.sd.tongzhuo.user.activity.LiberalsClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LiberalsClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LiberalsClickClosure extends AroundClosure {

    public LiberalsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Only the stored state is read, in the order listener, View, JoinPoint; args are ignored.
        Object[] state = this.state;
        LiberalsClickListener.handleClick((LiberalsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
