/*
 * Reads a picture for sharing, from a web address or from a local URI, and decodes it into a
 * bitmap.
 */
package com.sd.tongzhuo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

public class ShareImageUtil {

    /**
     * Loads a share picture, blocking (callers run it off the main thread); null when it cannot
     * be had.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            // http and https go through a plain URL stream; every other scheme, including a null
            // one, goes to the content resolver.
            InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                    ? new URL(uri.toString()).openStream()
                    : context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closing happens in finally, so the stream is released even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure in opening, decoding or closing yields null instead of an exception.
            return null;
        }
    }
}
