package core.app.closure;

import android.view.View;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity$ThumbnailVariantExportClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LearnStatisticsActivity$ThumbnailVariantExportClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ThumbnailVariantExportClosure extends AroundClosure {

    public ThumbnailVariantExportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LearnStatisticsActivity$ThumbnailVariantExportClickListener.exportThumbnailVariant((LearnStatisticsActivity$ThumbnailVariantExportClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
