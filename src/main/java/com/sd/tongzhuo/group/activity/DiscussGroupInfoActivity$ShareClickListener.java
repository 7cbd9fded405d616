package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.closure.ShareClickClosure;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles taps on the invite button that renderMembers appends after the member avatars. onClick
 * wraps the listener, the view and a join point into a ShareClickClosure for ClickAspect's
 * aroundClick, which runs showShareDialog. That method shows a DiaryShareBottomFuncDialog whose
 * callback reaches back through this listener to the activity and the captured GroupInfo, and the
 * callback then calls sendShare.
 */
public class DiscussGroupInfoActivity$ShareClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;
    /**
     * Group data from the refresh that built the invite button; each refresh builds a new button
     * and a new listener, so this holds the latest data loaded.
     */
    public final GroupInfo info;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$ShareClickListener(DiscussGroupInfoActivity activity, GroupInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$ShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$11", "android.view.View", "v", "", "void"), 348);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made on each click, with this listener and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ShareClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void showShareDialog(DiscussGroupInfoActivity$ShareClickListener listener, View v, JoinPoint joinPoint) {
        DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
        dialog.setShareTarget(3, null, null);
        dialog.setHandled(true);
        // The callback keeps this listener so it can reach both the activity, for userId and
        // sendShare, and the GroupInfo captured when the button was built.
        dialog.setListener(new DiscussGroupInfoActivity$ShareClickListener$ShareDialogCallback(listener));
        // Shown through the activity's support fragment manager under a fixed tag.
        dialog.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
}
