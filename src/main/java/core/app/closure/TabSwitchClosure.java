package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$TabSwitchClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$TabSwitchClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TabSwitchClosure extends AroundClosure {

    public TabSwitchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$TabSwitchClickListener.switchTab((LearnStatisticsActivity$TabSwitchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
