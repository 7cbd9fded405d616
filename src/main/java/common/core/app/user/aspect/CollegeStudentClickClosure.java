/*
 * Hands a CollegeStudentClickListener click on to handleClick when the surrounding click advice
 * proceeds, taking all arguments from the state array.
 */
package common.core.app.user.aspect;

import android.view.View;

import com.sd.tongzhuo.user.activity.CollegeStudentClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CollegeStudentClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CollegeStudentClickClosure extends AroundClosure {

    public CollegeStudentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 must be the listener, slot 1 the View and slot 2 the JoinPoint, or a cast fails;
        // null is returned.
        Object[] state = this.state;
        CollegeStudentClickListener.handleClick((CollegeStudentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
