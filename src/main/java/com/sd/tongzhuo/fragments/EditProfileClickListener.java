package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.EditProfileClickListener_AjcClosure7;

import com.sd.tongzhuo.activities.EditPersonInfoActivity;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click listener on the avatar that opens the profile editor.
 */
public class EditProfileClickListener implements android.view.View.OnClickListener{
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public EditProfileClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new EditProfileClickListener_AjcClosure7(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(EditProfileClickListener editProfileClickListener, View v, a_2 linkClosureAndJoinPoint){
        Intent intent = new Intent(editProfileClickListener.fragment.getActivity(), EditPersonInfoActivity.class);
        com.sd.tongzhuo.user.bean.PersonalInfo personalInfo = MyZoneFragment.getPersonalInfo(editProfileClickListener.fragment);
        // If the profile has not loaded yet, the editor still opens but receives no extras, so it
        // must cope with missing fields.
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
        b_2 b = new b_2("MyZoneFragment.java", com.sd.tongzhuo.fragments.EditProfileClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$13", "android.view.View", "v", "", "void"), 391);
    }
}
