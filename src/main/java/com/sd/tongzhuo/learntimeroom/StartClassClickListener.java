/*
 * Starts the join flow for a friend row's learning icon. onClick sends the tap, with a join point
 * for this click, through ClickAspect.aroundClick inside a StartClassClickClosure. startClass
 * fetches the current user's personal info and leaves the decision to StartClassCallback, which
 * reads the adapter and friend bean kept here.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.learntimeroom.StartClassClickClosure;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StartClassClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart joinPoint = null;

    public final LearnTimeRoomHomeActivity.FriendListAdapter friendListAdapter;
    /**
     * The friend row this listener was created for in onBindViewHolder; StartClassCallback joins
     * the room id stored on it.
     */
    public final TimeRoomFriendStatusBean bean;

    static {
        createJoinPoint();
    }

    public StartClassClickListener(LearnTimeRoomHomeActivity.FriendListAdapter friendListAdapter, TimeRoomFriendStatusBean bean) {
        this.friendListAdapter = friendListAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, clickJoinPoint};
        aspect.aroundClick(new StartClassClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void startClass(StartClassClickListener startClassClickListener, View v, JoinPoint joinPoint) {
        // The check runs on freshly fetched server data, so the join waits for this request to
        // come back.
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new StartClassCallback(startClassClickListener));
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("LearnTimeRoomHomeActivity.java", StartClassClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity$FriendListAdapter$2", "android.view.View", "v", "", "void"), 647);
    }

}
