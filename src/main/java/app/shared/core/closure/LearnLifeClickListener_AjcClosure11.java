package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.LearnLifeClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnLifeClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LearnLifeClickListener_AjcClosure11 extends AroundClosure {

    public LearnLifeClickListener_AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnLifeClickListener.handleClick((LearnLifeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
