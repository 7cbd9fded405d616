/*
 * When advice around a SavePicDialogConfirmListener click proceeds, calls its onClickBody with the
 * listener, View and JoinPoint packed in the state array.
 */
package core.app.base.closure;

import android.view.View;

import com.sd.tongzhuo.widgets.SavePicDialogConfirmListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SavePicDialogConfirmListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SavePicDialogConfirmClosure extends AroundClosure {

    public SavePicDialogConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored; a state array in another order fails with
        // ClassCastException.
        Object[] state = this.state;
        SavePicDialogConfirmListener.onClickBody((SavePicDialogConfirmListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
