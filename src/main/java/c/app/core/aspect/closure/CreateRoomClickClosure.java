package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.CreateRoomClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of CreateRoomClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CreateRoomClickClosure extends AroundClosure {

    public CreateRoomClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CreateRoomClickListener.onClick_aroundBody1((CreateRoomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
