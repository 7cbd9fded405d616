package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$ExportClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$ExportClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ExportClosure extends AroundClosure {

    public ExportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$ExportClickListener.handleExport((LearnStatisticsActivity$ExportClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
