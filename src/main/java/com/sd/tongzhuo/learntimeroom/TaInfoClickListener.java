/*
 * Shows a LearnTimeRoomTaInfoDialog for the friend whose avatar was tapped in the home screen's
 * list. onClick routes the tap through ClickAspect.aroundClick inside a TaInfoClickClosure, with a
 * join point built from the static part set up in the class initializer. showTaInfo then builds
 * the dialog, gives it the friend bean's id as the target uid and shows it on the home activity's
 * support fragment manager.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.learntimeroom.TaInfoClickClosure;

import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusBean;
import com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomTaInfoDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaInfoClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart joinPoint = null;

    public final LearnTimeRoomHomeActivity.FriendListAdapter friendListAdapter;
    /**
     * Captured on each bind, so each avatar's listener keeps the bean of the row it was bound
     * with.
     */
    public final TimeRoomFriendStatusBean bean;

    static {
        createJoinPoint();
    }

    public TaInfoClickListener(LearnTimeRoomHomeActivity.FriendListAdapter friendListAdapter, TimeRoomFriendStatusBean bean) {
        this.friendListAdapter = friendListAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, clickJoinPoint};
        aspect.aroundClick(new TaInfoClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void showTaInfo(TaInfoClickListener taInfoClickListener, View v, JoinPoint joinPoint) {
        LearnTimeRoomTaInfoDialog infoDialog = new LearnTimeRoomTaInfoDialog();
        infoDialog.setTargetUid(taInfoClickListener.bean.getId());
        // The adapter's activity field is the outer LearnTimeRoomHomeActivity, whose fragment
        // manager hosts the dialog under this tag.
        infoDialog.show(taInfoClickListener.friendListAdapter.activity.getSupportFragmentManager(), "LearnTimeRoomTaInfoDialog");
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("LearnTimeRoomHomeActivity.java", TaInfoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity$FriendListAdapter$1", "android.view.View", "v", "", "void"), 603);
    }
}
