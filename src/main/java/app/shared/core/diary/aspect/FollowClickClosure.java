package app.shared.core.diary.aspect;

import android.view.View;

import com.sd.tongzhuo.diary.activity.FollowClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FollowClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FollowClickClosure extends AroundClosure {

    public FollowClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FollowClickListener.onFollowClicked((FollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
