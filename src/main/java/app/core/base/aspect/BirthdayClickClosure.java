/*
 * Lets the around advice proceed into BirthdayClickListener's onClickBody; the state array given
 * at construction supplies every argument, and the args passed to run are never read.
 */
package app.core.base.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.BirthdayClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of BirthdayClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class BirthdayClickClosure extends AroundClosure {

    public BirthdayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is fixed: the listener, then the clicked view, then the join point.
        BirthdayClickListener.onClickBody((BirthdayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
