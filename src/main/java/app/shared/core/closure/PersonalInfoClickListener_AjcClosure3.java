package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.PersonalInfoClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PersonalInfoClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PersonalInfoClickListener_AjcClosure3 extends AroundClosure {

    public PersonalInfoClickListener_AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInfoClickListener.handleClick((PersonalInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
