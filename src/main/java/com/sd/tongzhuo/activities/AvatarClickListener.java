package com.sd.tongzhuo.activities;

import android.view.View;

import app.core.base.aspect.AvatarClickClosure;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens the image picker for a new avatar. The result comes back to EditPersonInfoActivity under
 * request code 188.
 */
public class AvatarClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public AvatarClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click goes through the aspect. The body actually runs in onClickBody, which the
        // aspect calls through the closure.
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new AvatarClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(AvatarClickListener listener, View view, a_2 joinPoint) {
        PictureSelector.create(listener.activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(188);
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", AvatarClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$2", "android.view.View", "view", "", "void"), 178);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}
