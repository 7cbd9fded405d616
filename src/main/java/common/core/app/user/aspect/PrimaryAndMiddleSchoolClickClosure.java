/*
 * Resumes a PrimaryAndMiddleSchoolClickListener click through handleClick once the surrounding
 * advice proceeds; the constructor only passes the state array to AroundClosure.
 */
package common.core.app.user.aspect;

import android.view.View;

import com.sd.tongzhuo.user.activity.PrimaryAndMiddleSchoolClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PrimaryAndMiddleSchoolClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PrimaryAndMiddleSchoolClickClosure extends AroundClosure {

    public PrimaryAndMiddleSchoolClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0 to 2 give the listener, View and JoinPoint; args are ignored and the result is
        // always null.
        Object[] state = this.state;
        PrimaryAndMiddleSchoolClickListener.handleClick((PrimaryAndMiddleSchoolClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
