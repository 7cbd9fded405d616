/*
 * Handles taps on the invitation row and picks its action from MainActivity.adTypeMap at tap time.
 * A tap goes to ClickAspect.aroundClick as a closure of this listener, the view and a join point
 * made from the class-load static part. handleClick then either asks the fragment to fetch the
 * learning target and show the share dialog, or opens InviteNewCodeActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.InviteClickListener_AjcClosure15;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteClickListener implements android.view.View.OnClickListener{
    /**
     * Set by the static block below, which runs after this null initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public InviteClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new InviteClickListener_AjcClosure15(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(InviteClickListener inviteClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        // The null check must come first because comparing a null Integer with an int unboxes it
        // and throws. A "self" value of 0 shares; 1, or no entry, opens the invite-code screen.
        // MyZoneFragment applies the same test to the statistics hint.
        Integer meAdType = MainActivity.adTypeMap.get("self");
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
        Factory b = new Factory("MyZoneFragment.java", InviteClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$17", "android.view.View", "v", "", "void"), 446);
    }
}
