/*
 * Opens the list of users who liked a diary when the like area on the diary detail screen is
 * tapped. A click is not handled directly. It is wrapped with a static join point and this
 * listener's state, then passed to ClickAspect's aroundClick. openZanList holds the navigation
 * itself: it launches DiaryZanListActivity with type 1 and the diary's id as the target.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ZanListClickListener implements View.OnClickListener{
    public final DiaryDetailActivity activity;
    public final DiaryBean bean;
    /**
     * Built once by the static initializer below and reused to make a join point for every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public ZanListClickListener(DiaryDetailActivity activity, DiaryBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("DiaryDetailActivity.java", ZanListClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$31", "android.view.View", "v", "", "void"), 1099);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new join point carrying this listener and the clicked view, built from
        // the shared static part.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = {this, v, joinPoint};
        aspect.aroundClick(new ZanListClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Uses the activity and diary stored in the listener, not the clicked view. The view and join
     * point parameters are unused here.
     */
    public static final void openZanList(ZanListClickListener zanListClickListener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(zanListClickListener.activity, DiaryZanListActivity.class);
        // The type value 1 and targetId become the extras that DiaryZanListActivity reads and
        // sends to its like-list request.
        intent.putExtra("type", 1);
        intent.putExtra("targetId", zanListClickListener.bean.getId());
        zanListClickListener.activity.startActivity(intent);
    }
}
