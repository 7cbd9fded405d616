/*
 * Opens LearnTimeRoomPersonInfoActivity when the home screen's avatar is tapped, passing the tap
 * through ClickAspect first. onClick packs this listener, the view and a join point for this click
 * into a PersonInfoClickClosure for aroundClick. openPersonInfo starts the activity from the
 * LearnTimeRoomHomeActivity held since construction, which also serves as the Intent's context.
 */
package com.sd.tongzhuo.learntimeroom;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.learntimeroom.PersonInfoClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonInfoClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart joinPoint = null;

    public final LearnTimeRoomHomeActivity activity;

    static {
        createJoinPoint();
    }

    public PersonInfoClickListener(LearnTimeRoomHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, clickJoinPoint};
        aspect.aroundClick(new PersonInfoClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void openPersonInfo(PersonInfoClickListener personInfoClickListener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(personInfoClickListener.activity, LearnTimeRoomPersonInfoActivity.class);
        personInfoClickListener.activity.startActivity(intent);
    }

    /**
     * Runs from the static block, so joinPoint is set before the first onClick reads it in
     * Factory.makeJP.
     */
    public static void createJoinPoint() {
        Factory factory = new Factory("LearnTimeRoomHomeActivity.java", PersonInfoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity$1", "android.view.View", "v", "", "void"), 202);
    }

}
