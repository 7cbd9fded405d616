package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$ThumbnailExportClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$ThumbnailExportClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ThumbnailExportClosure extends AroundClosure {

    public ThumbnailExportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$ThumbnailExportClickListener.exportThumbnail((LearnStatisticsActivity$ThumbnailExportClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
