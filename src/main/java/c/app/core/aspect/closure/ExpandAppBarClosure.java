package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.ExpandAppBarListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ExpandAppBarListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ExpandAppBarClosure extends AroundClosure {

    public ExpandAppBarClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExpandAppBarListener.onClick_aroundBody1((ExpandAppBarListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
