/*
 * Handles clicks on the header's more button by wrapping each click in an AspectJ join point and
 * passing it, with the listener and view, to ClickAspect.aroundClick through a
 * LoadMoreClickClosure. handleLoadMore takes those same three values. It shows a toast when the
 * fragment reports no more discussion groups, and otherwise requests the fragment's next
 * discussion page.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.view.View;
import android.widget.Toast;

import com.app.base.aspect.LoadMoreClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadMoreClickListener implements View.OnClickListener {

    public final LearnCircleGroupFragment fragment;

    public LoadMoreClickListener(LearnCircleGroupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Built once by the static initializer and shared by every click, while each click creates its
     * own JoinPoint from it.
     */
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    static {
        initPointcut();
    }
    public static void initPointcut(){
        Factory factory = new Factory("LearnCircleGroupFragment.java", LoadMoreClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.sd.tongzhuo.fragments.LearnCircleGroupFragment$2","android.view.View","v","","void"),115);
    }

    @Override
    public void onClick(View v) {
        // The click is handed to the woven aspect instead of being handled here directly
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        Object[] arg = {this, v, joinPoint};
        aspectOf.aroundClick(new LoadMoreClickClosure(arg).linkClosureAndJoinPoint(69648));
    }

    public static final void handleLoadMore(LoadMoreClickListener loadMoreClickListener, View v, JoinPoint joinPoint) {
        if (loadMoreClickListener.fragment.noMoreData) {
            Toast.makeText(loadMoreClickListener.fragment.getActivity(), "没有更多数据了", Toast.LENGTH_LONG)
                    .show();
        } else {
            LearnCircleGroupFragment fragment = loadMoreClickListener.fragment;
            // Passes true so the header strip scrolls back to its start once the new page replaces
            // the old contents.
            fragment.requestDiscussGroups(fragment.discussPage, true);
        }
    }
}
