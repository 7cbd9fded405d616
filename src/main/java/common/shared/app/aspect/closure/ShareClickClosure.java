/*
 * Hands a ShareClickListener click on to openShareDialog once advice around it proceeds, taking
 * the listener, View and JoinPoint from the state array.
 */
package common.shared.app.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity.ShareClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ShareClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ShareClickClosure extends AroundClosure {

    public ShareClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order must be listener, View, JoinPoint; a shorter array throws
        // ArrayIndexOutOfBoundsException, and args are ignored.
        Object[] state = this.state;
        ShareClickListener.openShareDialog((ShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
