/*
 * Opens ChangeNameActivity with the name now shown when the name view is clicked, after the shared
 * click aspect has handled the click. The edited name returns to
 * EditPersonInfoActivity.onActivityResult under request code 33, which updates the view and the
 * field and saves the profile.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.core.base.aspect.NameClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NameClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public NameClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new NameClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(NameClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, ChangeNameActivity.class);
        // Passes the shown text as the starting value for editing.
        intent.putExtra("name", EditPersonInfoActivity.getNameView(listener.activity).getText().toString());
        // 33 must match the name case in onActivityResult, or the result is ignored.
        listener.activity.startActivityForResult(intent, 33);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", NameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$3", "android.view.View", "view", "", "void"), 200);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}
