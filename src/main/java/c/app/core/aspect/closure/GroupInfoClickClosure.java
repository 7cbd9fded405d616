package c.app.core.aspect.closure;

import android.view.View;

import com.sd.tongzhuo.group.activity.GroupInfoClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of GroupInfoClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class GroupInfoClickClosure extends AroundClosure {

    public GroupInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GroupInfoClickListener.onClick_aroundBody1((GroupInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
