package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$SaveClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$SaveClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SaveClosure extends AroundClosure {

    public SaveClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$SaveClickListener.handleSave((LearnStatisticsActivity$SaveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
