/*
 * Opens the profile screen of the header comment's author when the avatar is tapped, passing the
 * tap through ClickAspect's around-click advice. onClick packs the listener, the view and an
 * AspectJ join point into a ClickClosure. openUserProfile takes those same values and starts
 * PersonalInfoActivity from the held activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.core.diary.closure.ClickClosure;

import com.sd.tongzhuo.diary.bean.DiaryReplyRows;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserAvatarClickListener implements View.OnClickListener {

    // Join point of onClick, filled in by the static initializer
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public final DiaryCommentReplyDetailActivity activity;
    /**
     * Rows bound by bindHeader; a new listener is created with fresh rows each time the header is
     * rebound.
     */
    public final DiaryReplyRows rows;

    public UserAvatarClickListener(DiaryCommentReplyDetailActivity activity, DiaryReplyRows rows) {
        this.activity = activity;
        this.rows = rows;
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void openUserProfile(UserAvatarClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, PersonalInfoActivity.class);
        // The author's id from these rows is passed as the "userId" extra.
        intent.putExtra("userId", listener.rows.getUserId());
        listener.activity.startActivity(intent);
    }

    /**
     * Runs once at class load and builds a method-execution static part for a public void
     * onClick(View v), which every onClick call reuses.
     */
    public static void initStaticParts() {
        Factory factory = new Factory("DiaryCommentReplyDetailActivity.java", UserAvatarClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity$7", "android.view.View", "v", "", "void"), 296);
    }

    static {
        initStaticParts();
    }
}
