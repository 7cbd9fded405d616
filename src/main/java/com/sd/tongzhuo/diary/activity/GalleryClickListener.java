/*
 * Click handler for the add-photo button that opens the image picker. onClick does not do the work
 * itself: it wraps the listener, the view and an AspectJ join point into a GalleryClickClosure and
 * gives it to ClickAspect.aroundClick. handleClick holds the actual action, which calls
 * openGallery2 on the owning activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.diary.activity.GalleryClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GalleryClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, before any click can happen. Each onClick reuses it to
     * make a new join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public GalleryClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PostDiaryActivity.java", GalleryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$7",
                        "android.view.View", "v", "", "void"),
                312);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order matches handleClick's parameters: listener, view, join point.
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new GalleryClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, and reached only with a listener instance, so the activity field is the only state
     * it uses.
     */
    public static final void handleClick(GalleryClickListener listener, View v, JoinPoint thisJoinPoint) {
        listener.activity.openGallery2();
    }
}
