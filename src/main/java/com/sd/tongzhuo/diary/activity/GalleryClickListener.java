package com.sd.tongzhuo.diary.activity;

import android.view.View;

import c.m.a.a.AspectHolder;
import c.o.a.f.a.GalleryClickClosure;

import l.a.a.JoinPoint;
import l.a.b.b.JoinPointFactory;

/**
 * Click listener on the add-photo button. The click goes through the aspect wrapper before opening
 * the gallery.
 */
public class GalleryClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public GalleryClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Static join point metadata created once when the class loads and shared by all clicks.
     */
    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("PostDiaryActivity.java", GalleryClickListener.class);
        onClickStaticPart = factory.makeStaticPart(
                "method-execution", factory.makeMethodSignature("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$7",
                        "android.view.View", "v", "", "void"),
                312);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AspectHolder aspect = AspectHolder.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new GalleryClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens the multi-image picker with the current selection already checked.
     */
    public static final void handleClick(GalleryClickListener listener, View v, JoinPoint thisJoinPoint) {
        listener.activity.openGallery2();
    }
}
