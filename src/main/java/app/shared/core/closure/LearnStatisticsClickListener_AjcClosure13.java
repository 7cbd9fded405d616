package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.LearnStatisticsClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LearnStatisticsClickListener_AjcClosure13 extends AroundClosure {

    public LearnStatisticsClickListener_AjcClosure13(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsClickListener.handleClick((LearnStatisticsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
