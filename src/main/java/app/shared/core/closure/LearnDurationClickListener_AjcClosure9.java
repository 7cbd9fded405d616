package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.LearnDurationClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnDurationClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LearnDurationClickListener_AjcClosure9 extends AroundClosure {

    public LearnDurationClickListener_AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnDurationClickListener.handleClick((LearnDurationClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
