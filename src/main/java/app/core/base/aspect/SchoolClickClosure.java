/*
 * Lets the around advice proceed into SchoolClickListener's onClickBody; the state array captured
 * at construction supplies every argument, and the args passed to run go unread.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.SchoolClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SchoolClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SchoolClickClosure extends AroundClosure {

    public SchoolClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order of the slots is fixed: the listener, then the view, then the join point.
        SchoolClickListener.onClickBody((SchoolClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
