package com.sd.tongzhuo.follow.fragment;

import android.view.View;

import app.core.base.aop.closure.FollowClickClosure;

import com.sd.tongzhuo.follow.bean.RecommendBean;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Follow button handler for a recommendation row. It keeps the holder so that the button can be
 * updated after the server replies.
 */
public class FollowClickListener implements View.OnClickListener {
    private final FollowDiaryFragment.RecommendAdapter adapter;
    private final RecommendBean bean;
    private final FollowDiaryFragment.RecommendAdapter.RecommendViewHolder holder;

    public FollowClickListener(FollowDiaryFragment.RecommendAdapter adapter, RecommendBean bean, FollowDiaryFragment.RecommendAdapter.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static /* synthetic */ a_2.a_3 ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        b_2 factory = new b_2("FollowDiaryFragment.java", FollowClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.follow.fragment.FollowDiaryFragment$EmptyRecommendAdapter$2", "android.view.View", "v", "", "void"), 617);
    }

    @Override
    public void onClick(View v) {
        // The real behaviour lives in onClick_aroundBody0. This method only hands the call to the
        // aspect's closure.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        aspect.a(new FollowClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final /* synthetic */ void onClick_aroundBody0(FollowClickListener ajc$this, View v, a_2 jp) {
        // Already-followed users are skipped, so repeated taps do not send duplicate follow
        // requests.
        if (ajc$this.bean.getFollowState() == 1)
            return;

        FollowDiaryFragment fragment = ajc$this.adapter.getFragment();
        fragment.followUser(fragment.userId, ajc$this.bean.getId(), ajc$this.holder, ajc$this.bean);
    }

}
