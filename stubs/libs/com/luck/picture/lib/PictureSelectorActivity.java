/*
 * Stand-in for PictureSelector 2.x, which no registry serves: the picker is its own screen
 * (PictureSelectorActivity) that hands back a picture it makes, as a user would pick one.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Picks one more picture (a solid image it writes) after those already selected, up to the maximum. */
public class PictureSelectorActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<LocalMedia> selected = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(PictureConfig.EXTRA_SELECT_LIST);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        int max = getIntent().getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 9);
        try {
            // This returns at once without showing any screen, where the library's picker shows a
            // gallery for the user to choose from. When the list already holds max items, the list
            // comes back unchanged with RESULT_OK.
            if (selected.size() < max) {
                File file = new File(getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(100, 149, 237));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                media.setCutPath(file.getPath());
                media.setCompressPath(file.getPath());
                selected.add(media);
            }
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selected));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
