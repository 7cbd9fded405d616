/*
 * Opens ChooseSchoolActivity when the school row is clicked, after the click passes through the
 * shared click aspect; the current school is not passed along. The chosen school returns under
 * request code 34 to EditPersonInfoActivity.onActivityResult, which shows it, stores it and saves
 * the profile.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.core.base.aspect.SchoolClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SchoolClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public SchoolClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // aroundClick receives the closure; onClickBody runs only through it, never directly from
        // onClick.
        aspect.aroundClick(new SchoolClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(SchoolClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, ChooseSchoolActivity.class);
        // 34 must match the school case in onActivityResult, which reads the "school" extra from
        // the returned intent.
        listener.activity.startActivityForResult(intent, 34);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", SchoolClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$8", "android.view.View", "v", "", "void"), 347);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}
