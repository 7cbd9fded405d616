package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.LearnTargetClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnTargetClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LearnTargetClickListener_AjcClosure27 extends AroundClosure {

    public LearnTargetClickListener_AjcClosure27(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnTargetClickListener.handleClick((LearnTargetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
