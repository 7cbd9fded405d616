/*
 * Closes the search screen when the back header button is tapped. onClick does not call finish
 * itself: it builds an AspectJ join point from the static part prepared once in the static
 * initializer, then passes this listener, the view and that join point, wrapped in a
 * BackClickClosure, to ClickAspect.aroundClick. onClickBody takes those same three values and
 * holds the actual effect.
 */
package com.sd.tongzhuo.follow.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.app.core.aspect.closure.BackClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchActivity$BackClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final SearchActivity activity;

    static {
        initStaticPart();
    }

    public SearchActivity$BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SearchActivity.java", SearchActivity$BackClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.activity.SearchActivity$1", "android.view.View", "v", "", "void"), 87);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] params = {this, v, joinPoint};
        aspect.aroundClick(new BackClickClosure(params).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(SearchActivity$BackClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.finish();
    }
}
