package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$NoOpClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$NoOpClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class NoOpClosure extends AroundClosure {

    public NoOpClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$NoOpClickListener.doNothing((LearnStatisticsActivity$NoOpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
