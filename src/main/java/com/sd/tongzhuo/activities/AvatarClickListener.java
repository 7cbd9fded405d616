/*
 * Opens a gallery picker for one image with square cropping when the avatar row is clicked. The
 * click first goes through the shared click aspect. onClick packs this listener, the view and a
 * join point into a closure and passes it to aroundClick. onClick never calls onClickBody
 * directly. The picker result goes to the activity under request code 188, and its
 * onActivityResult uploads the cropped image.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.core.base.aspect.AvatarClickClosure;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AvatarClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public AvatarClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The join point joins the static click description in clickJoinPoint with this listener
        // and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new AvatarClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(AvatarClickListener listener, View view, JoinPoint joinPoint) {
        // Offers the camera, excludes GIFs, and fixes the crop at one to one with no free-style
        // crop and no rotation. 188 must match the avatar case in
        // EditPersonInfoActivity.onActivityResult.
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
        Factory factory = new Factory("EditPersonInfoActivity.java", AvatarClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$2", "android.view.View", "view", "", "void"), 178);
    }

    /**
     * The static block below sets this when the class loads, so it exists before any onClick
     * builds a join point from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}
