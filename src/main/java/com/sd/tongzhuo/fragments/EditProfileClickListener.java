/*
 * Handles taps on the profile avatar and opens EditPersonInfoActivity prefilled from the
 * fragment's loaded profile. onClick does no navigation itself: it wraps this listener, the view
 * and a join point built from the class-load static part in a closure for ClickAspect.aroundClick.
 * The static handleClick accepts those same three values.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.EditProfileClickListener_AjcClosure7;

import com.sd.tongzhuo.activities.EditPersonInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditProfileClickListener implements android.view.View.OnClickListener{
    /**
     * Set by initJoinPoints in the static block that follows. Keep the block after this line,
     * since a null initializer placed later in the text would overwrite the built value.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public EditProfileClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new EditProfileClickListener_AjcClosure7(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * personalInfo stays null until a profile load in MyZoneFragment succeeds. In that case the
     * activity still opens, but with none of the eight extras, so it must cope with every key
     * missing.
     */
    public static final void handleClick(EditProfileClickListener editProfileClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        Intent intent = new Intent(editProfileClickListener.fragment.getActivity(), EditPersonInfoActivity.class);
        com.sd.tongzhuo.user.bean.PersonalInfo personalInfo = MyZoneFragment.getPersonalInfo(editProfileClickListener.fragment);
        if(personalInfo !=null) {
            intent.putExtra("avatar", personalInfo.getAvatarUrl());
            intent.putExtra("name", personalInfo.getName());
            intent.putExtra("sex", personalInfo.getSex());
            intent.putExtra("birth", personalInfo.getBirthday());
            intent.putExtra("identity", personalInfo.getIdentityName());
            intent.putExtra("identityFlag", personalInfo.getIdentity());
            intent.putExtra("school", personalInfo.getSchool());
            intent.putExtra("city", personalInfo.getCity());
        }
        editProfileClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", com.sd.tongzhuo.fragments.EditProfileClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$13", "android.view.View", "v", "", "void"), 391);
    }
}
