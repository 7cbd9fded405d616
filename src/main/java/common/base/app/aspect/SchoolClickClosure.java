/*
 * Runs LocationSchoolClickListener.onSchoolClicked when the surrounding click advice proceeds,
 * with the listener, View and JoinPoint packed in the state array.
 */
package common.base.app.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.LocationSchoolClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of LocationSchoolClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SchoolClickClosure extends AroundClosure {

    public SchoolClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The casts need slot 0 to be the listener, slot 1 the View and slot 2 the JoinPoint; args
        // are unused.
        Object[] state = this.state;
        LocationSchoolClickListener.onSchoolClicked((LocationSchoolClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
