/*
 * Starts the image picker once the background dialog is confirmed, reaching the activity through
 * the click listener that created this callback. The chosen picture comes back to
 * PersonalInfoActivity.onActivityResult under request code 188.
 */
package com.sd.tongzhuo.user.activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.sd.tongzhuo.widgets.ChangePersonBgDialog;

public class BackgroundPickCallback implements ChangePersonBgDialog.ConfirmCallback {

    public final BackgroundClickListener listener;

    public BackgroundPickCallback(BackgroundClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onConfirm() {
        // Allows a single image, with the camera offered, compressed and cropped to a fixed 16:11
        // frame with no free-style crop or rotation. onActivityResult reads the compressed path,
        // so it depends on compress(true).
        PictureSelector.create(listener.activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .compress(true).enableCrop(true).rotateEnabled(false)
                .withAspectRatio(16, 11)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(188);
    }
}
