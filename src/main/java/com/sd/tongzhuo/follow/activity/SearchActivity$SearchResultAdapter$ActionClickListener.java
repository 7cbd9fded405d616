/*
 * Handles the add-friend button on one search result row. Each bind creates a new listener that
 * captures the adapter, the status code seen at bind time, the row's PersonalInfo and its
 * ViewHolder. onClick sends the tap through ClickAspect.aroundClick with a closure. onClickBody
 * may send a friend request through the activity, which restyles this holder's button as sent on
 * success.
 */
package com.sd.tongzhuo.follow.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.app.core.aspect.closure.ActionClickClosure;

import com.sd.tongzhuo.user.bean.PersonalInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchActivity$SearchResultAdapter$ActionClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final SearchActivity.SearchResultAdapter adapter;
    /**
     * Status captured when the row was bound; the click body only compares it against -1.
     */
    public final int isFriend;
    public final PersonalInfo info;
    public final SearchActivity.SearchResultAdapter.ViewHolder holder;

    static {
        initStaticPart();
    }

    public SearchActivity$SearchResultAdapter$ActionClickListener(SearchActivity.SearchResultAdapter searchResultAdapter, int i, PersonalInfo personalInfo, SearchActivity.SearchResultAdapter.ViewHolder viewHolder) {
        this.adapter = searchResultAdapter;
        this.isFriend = i;
        this.info = personalInfo;
        this.holder = viewHolder;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SearchActivity.java", SearchActivity$SearchResultAdapter$ActionClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.activity.SearchActivity$SearchResultAdapter$1", "android.view.View", "v", "", "void"), 337);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] params = {this, v, joinPoint};
        aspect.aroundClick(new ActionClickClosure(params).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(SearchActivity$SearchResultAdapter$ActionClickListener listener, View v, JoinPoint joinPoint) {
        // A request goes out only when the bound status is not -1 and the info's status, read at
        // click time, is 0 (not yet applied). Rows that are already friends (1) or already applied
        // (2) ignore the tap.
        if (listener.isFriend != -1) {
            if (listener.info.getIsFriend() == 0) {
                SearchActivity activity = listener.adapter.getActivity();
                activity.sendFriendRequest(activity.userId, listener.info.getId(), listener.holder);
            }
        }
    }
}
