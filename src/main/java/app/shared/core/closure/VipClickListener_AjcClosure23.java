package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.VipClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of VipClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class VipClickListener_AjcClosure23 extends AroundClosure {

    public VipClickListener_AjcClosure23(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VipClickListener.handleClick((VipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
