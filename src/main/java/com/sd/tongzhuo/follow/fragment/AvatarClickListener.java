/*
 * Handles a tap on a recommended user's avatar in the follow feed's recommendation list. onClick
 * builds a JoinPoint from the static part prepared in the static initializer and passes the
 * listener, the view and that JoinPoint to ClickAspect.aroundClick inside an AvatarClickClosure.
 * onClick_aroundBody0 holds the actual action. For status 3 it asks the owning fragment to check
 * live status and join the bean's room, and for any other status it opens the bean's profile page.
 */
package com.sd.tongzhuo.follow.fragment;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.core.base.aop.closure.AvatarClickClosure;

import com.sd.tongzhuo.follow.bean.RecommendBean;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AvatarClickListener implements View.OnClickListener {
    private final FollowDiaryFragment.RecommendAdapter adapter;
    /**
     * Status captured when the row was bound; it is compared with 3 to choose between joining a
     * room and opening the profile.
     */
    private final int status;
    private final RecommendBean bean;

    public AvatarClickListener(FollowDiaryFragment.RecommendAdapter adapter, int status, RecommendBean bean) {
        this.adapter = adapter;
        this.status = status;
        this.bean = bean;
    }

    /**
     * Static part built once in ajc$preClinit and reused for the JoinPoint of every click.
     */
    public static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        // The JoinPoint carries this listener as both this and target, plus the clicked view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new AvatarClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final /* synthetic */ void onClick_aroundBody0(AvatarClickListener ajc$this, View v, JoinPoint jp) {
        if (ajc$this.status == 3) {
            // 这里跳转个人信息页面，or 连麦
            FollowDiaryFragment fragment = ajc$this.adapter.getFragment();
            // The fragment's own userId, read from preferences in initView, is sent rather than
            // the recommended user's id, together with the bean's room id.
            fragment.checkAndJoinRoom(ajc$this.bean.getRoomId(), fragment.userId);
        }else{
            Intent intent=new Intent(ajc$this.adapter.getFragment().getActivity(), PersonalInfoActivity.class);
            // The profile page receives the recommended user's id under the key userId.
            intent.putExtra("userId",ajc$this.bean.getId());
            ajc$this.adapter.getFragment().startActivity(intent);
        }
    }

    /**
     * Describes the intercepted onClick as a method execution; the file, class and position values
     * are passed exactly as written.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("FollowDiaryFragment.java", AvatarClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.fragment.FollowDiaryFragment$EmptyRecommendAdapter$1", "android.view.View", "v", "", "void"), 564);
    }
}
