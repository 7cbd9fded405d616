/*
 * Handles the follow button on a recommended user's row. onClick builds a JoinPoint from the
 * static part set up in the static initializer and passes it through ClickAspect.aroundClick in a
 * FollowClickClosure. onClick_aroundBody0 holds the action: it asks the owning fragment to follow
 * the bean's user on behalf of the current user. The holder is kept so that the fragment can
 * relabel this row's button once the request succeeds.
 */
package com.sd.tongzhuo.follow.fragment;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.core.base.aop.closure.FollowClickClosure;

import com.sd.tongzhuo.follow.bean.RecommendBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FollowClickListener implements View.OnClickListener {
    private final FollowDiaryFragment.RecommendAdapter adapter;
    private final RecommendBean bean;
    /**
     * Kept so that followUser can change this row's button text and background after a successful
     * follow.
     */
    private final FollowDiaryFragment.RecommendAdapter.RecommendViewHolder holder;

    public FollowClickListener(FollowDiaryFragment.RecommendAdapter adapter, RecommendBean bean, FollowDiaryFragment.RecommendAdapter.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so ajc$tjp_0 is set before any click can build a JoinPoint
     * from it.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("FollowDiaryFragment.java", FollowClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.fragment.FollowDiaryFragment$EmptyRecommendAdapter$2", "android.view.View", "v", "", "void"), 617);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new FollowClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final /* synthetic */ void onClick_aroundBody0(FollowClickListener ajc$this, View v, JoinPoint jp) {
        // A bean already in follow state 1 does nothing, so repeated taps send no second request;
        // followUser sets the state to 1 on success.
        if (ajc$this.bean.getFollowState() == 1)
            return;

        FollowDiaryFragment fragment = ajc$this.adapter.getFragment();
        // Passes the current user's id from the fragment as the follower and the bean's id as the
        // user to follow.
        fragment.followUser(fragment.userId, ajc$this.bean.getId(), ajc$this.holder, ajc$this.bean);
    }

}
