/*
 * Lets advice around a BackClickListener click go on to onBackClicked, with the listener, View and
 * JoinPoint taken from the state array.
 */
package common.shared.app.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity.BackClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of BackClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class BackClickClosure extends AroundClosure {

    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter plays no part; fixed slots 0 to 2 must hold the listener, View and
        // JoinPoint.
        Object[] state = this.state;
        BackClickListener.onBackClicked((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
