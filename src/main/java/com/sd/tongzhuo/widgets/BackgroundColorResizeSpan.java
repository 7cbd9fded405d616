/*
 * Replaces a text range with the same text drawn at its own font size and color over a rounded
 * background. getSize measures the width into mWidth, which draw uses for the background, so
 * getSize must run first.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class BackgroundColorResizeSpan extends ReplacementSpan {

    private int mBackgroundColor;
    private int mTextColor;

    private float fontSizePx;

    private int mWidth;

    public BackgroundColorResizeSpan(int bgColor, float fontSizePx, int txtColor) {
        this.mBackgroundColor = bgColor;
        this.fontSizePx = fontSizePx;
        this.mTextColor = txtColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize(fontSizePx);
        mWidth = (int) paint.measureText(charSequence, start, end);
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        paint.setTextSize(fontSizePx);
        Paint.FontMetrics metrics = paint.getFontMetrics();

        paint.setColor(mBackgroundColor);
        // The background is inset 8 px from the line's top and bottom, with 4 px corners.
        canvas.drawRoundRect(new RectF(x, top + 8, x + mWidth, bottom - 8), 4, 4, paint);
        paint.setColor(mTextColor);
        // The baseline centres the text: e.g. top 0, bottom 60, metrics top -30 and bottom 8 give
        // 30 - 19 + 30 = 41.
        canvas.drawText(charSequence, start, end, x, (top + bottom) / 2f - (metrics.bottom - metrics.top) / 2f - metrics.top, paint);
    }

}
