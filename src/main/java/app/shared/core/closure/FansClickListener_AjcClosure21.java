package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.FansClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FansClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FansClickListener_AjcClosure21 extends AroundClosure {

    public FansClickListener_AjcClosure21(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FansClickListener.handleClick((FansClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
