/*
 * The builder calls record the url array and the tapped index. start then opens
 * PicturePreviewActivity with that single url and an isFromDiary flag. Only urls and position are
 * stored; the other builder calls return this and change nothing.
 */
package com.sd.tongzhuo.diooto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sd.tongzhuo.user.activity.PicturePreviewActivity;

/**
 * The diary image viewer: set up with the image urls and the one tapped, it opens that image
 * full screen in the picture preview, which can also save it.
 */
public class Diooto {

    public final Context context;
    public String[] urls;
    public int position;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto indicatorVisibility(int visibility) {
        return this;
    }

    public Diooto urls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public Diooto type(int type) {
        return this;
    }

    public Diooto immersive(boolean immersive) {
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    public Diooto views(RecyclerView recyclerView, int imageViewId) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("isFromDiary", true);
        // urls and position must be set first: with no urls this throws a NullPointerException,
        // and an index outside the array throws ArrayIndexOutOfBoundsException.
        intent.putExtra("url", urls[position]);
        context.startActivity(intent);
    }
}
