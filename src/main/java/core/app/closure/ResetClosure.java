package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$ResetClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$ResetClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ResetClosure extends AroundClosure {

    public ResetClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$ResetClickListener.resetViews((LearnStatisticsActivity$ResetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
