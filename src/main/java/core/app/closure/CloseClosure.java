package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$CloseClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$CloseClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CloseClosure extends AroundClosure {

    public CloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$CloseClickListener.closeActivity((LearnStatisticsActivity$CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
