package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.InviteClickListener_AjcClosure15;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * The invite entry behaves differently depending on the "self" ad type, matching the hint switch
 * in initClickListeners.
 */
public class InviteClickListener implements android.view.View.OnClickListener{
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public InviteClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new InviteClickListener_AjcClosure15(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(InviteClickListener inviteClickListener, View v, a_2 linkClosureAndJoinPoint){
        Integer meAdType = MainActivity.adTypeMap.get("self");
        // Ad type 0 opens the share dialog, which needs a network round trip first. A missing or
        // other value opens the invite-code screen instead.
        if(null != meAdType && meAdType==0){
            MobclickAgent.onEvent(inviteClickListener.fragment.getActivity(), "TAB_ME_INVITE");
            MyZoneFragment.triggerShare(inviteClickListener.fragment);
        }
        else{
            Intent intent = new Intent(inviteClickListener.fragment.getActivity(), InviteNewCodeActivity.class);
            inviteClickListener.fragment.startActivity(intent);
        }
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", InviteClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$17", "android.view.View", "v", "", "void"), 446);
    }
}
