package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.PersonalInfoNameClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PersonalInfoNameClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PersonalInfoNameClickListener_AjcClosure5 extends AroundClosure {

    public PersonalInfoNameClickListener_AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInfoNameClickListener.handleClick((PersonalInfoNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
