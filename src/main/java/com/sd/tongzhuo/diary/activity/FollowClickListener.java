/*
 * Click handler for the topic's follow control. Each click is wrapped with its join point in a
 * FollowClickClosure and passed to ClickAspect's around advice. onFollowClicked either follows at
 * once or, when already following, asks for confirmation before unfollowing.
 */
package com.sd.tongzhuo.diary.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;
import android.view.WindowManager;

import app.shared.core.diary.aspect.FollowClickClosure;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FollowClickListener implements View.OnClickListener {
    public final DiaryTopicActivity activity;

    public FollowClickListener(DiaryTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once by the static initializer below and combined with this listener and the clicked
     * view on each click.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DiaryTopicActivity.java", FollowClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryTopicActivity$7", "android.view.View", "v", "", "void"), 247);
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the aspect's around advice
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order here (listener, view, join point) matches the parameter order of
        // onFollowClicked.
        Object[] args = {this, v, linkClosureAndJoinPoint};
        aspect.aroundClick(new FollowClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onFollowClicked(FollowClickListener followClickListener, View v, JoinPoint joinPoint) {
        // Following: a confirmation dialog whose FollowCancelListener performs the unfollow. Not
        // following: a follow request goes out directly with no dialog.
        if (DiaryTopicActivity.isFollowing(followClickListener.activity)) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(followClickListener.activity, 2131886286);
            dialog.setContent("确定要取消关注吗？");
            dialog.setConfirmListener(new FollowCancelListener(followClickListener, dialog));
            dialog.show();
            // The width is set on the window after show(), at 80% of the default display width.
            // For example, a 1080px display gives 864px.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (followClickListener.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            dialog.getWindow().setAttributes(lp);
        } else {
            DiaryTopicActivity.requestFollowChange(followClickListener.activity, true);
        }
    }

}
