package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.AdBannerClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of AdBannerClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class AdBannerClickListener_AjcClosure25 extends AroundClosure {

    public AdBannerClickListener_AjcClosure25(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdBannerClickListener.handleClick((AdBannerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
