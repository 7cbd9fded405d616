/*
 * Resumes a SavePicDialogCancelListener click through onClickBody when the click aspect proceeds,
 * with every argument read from the state array rather than from args.
 */
package core.app.base.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.SavePicDialogCancelListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SavePicDialogCancelListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SavePicDialogCancelClosure extends AroundClosure {

    public SavePicDialogCancelClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0, 1 and 2 must be the listener, the View and the JoinPoint, or a cast fails; the
        // result is null.
        Object[] state = this.state;
        SavePicDialogCancelListener.onClickBody((SavePicDialogCancelListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
