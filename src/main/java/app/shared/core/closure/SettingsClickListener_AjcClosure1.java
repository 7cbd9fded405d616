package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.SettingsClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SettingsClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SettingsClickListener_AjcClosure1 extends AroundClosure {

    public SettingsClickListener_AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingsClickListener.handleClick((SettingsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
