package app.shared.core.closure;

import android.view.View;

import com.sd.tongzhuo.fragments.EditProfileClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of EditProfileClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class EditProfileClickListener_AjcClosure7 extends AroundClosure {

    public EditProfileClickListener_AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditProfileClickListener.handleClick((EditProfileClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
