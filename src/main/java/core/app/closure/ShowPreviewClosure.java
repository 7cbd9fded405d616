package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$ShowPreviewClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$ShowPreviewClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShowPreviewClosure extends AroundClosure {

    public ShowPreviewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$ShowPreviewClickListener.showPreview((LearnStatisticsActivity$ShowPreviewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
