/*
 * Draws a yellow stroked circle centered in the view and animates it as an expanding, fading ring.
 * The constructor creates the paint and two animators. One fades the view's alpha from 1 to 0.1.
 * The other drives the "waveRadius" property through setWaveRadius, which redraws. startWave reads
 * initRadius, waveRadius and duration to configure them, so those must be set first. Both
 * animators repeat indefinitely until the set is ended.
 */
package com.sd.tongzhuo.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SpreadWaveView extends View {

    public Paint paint;
    public float waveRadius;
    public float initRadius;
    public int duration;
    public ObjectAnimator alphaAnimator;
    public AnimatorSet animatorSet;
    public ObjectAnimator waveAnimator;

    public SpreadWaveView(Context context) {
        this(context, null);
    }

    public SpreadWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndAnimators();
    }

    /**
     * alphaAnimator is fully configured here. waveAnimator only gets its target and property; its
     * values and repeat mode are filled in by startWave.
     */
    public final void initPaintAndAnimators() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFDD00"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.1f);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet = new AnimatorSet();

        waveAnimator = new ObjectAnimator();
        waveAnimator.setPropertyName("waveRadius");
        waveAnimator.setTarget(this);
    }

    public void startWave() {
        // Animates from initRadius to the current waveRadius. The animator writes back into
        // waveRadius, so a later call uses whatever radius was last set as the new end value.
        waveAnimator.setFloatValues(initRadius, waveRadius);
        waveAnimator.setRepeatMode(ObjectAnimator.RESTART);
        waveAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The same two animator objects are reused in every set. The previous set is ended before
        // they are added to a new one.
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        animatorSet = new AnimatorSet();
        //同时启动透明度和扩散效果
        animatorSet.playTogether(waveAnimator, alphaAnimator);
        // The set waits 500 ms, then both animators run each cycle for duration ms. Duration 0,
        // the field's default, makes each cycle instant.
        animatorSet.setStartDelay(500);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public float getWaveRadius() {
        return waveRadius;
    }

    /**
     * Called by waveAnimator through the "waveRadius" property name. invalidate makes each
     * animated value appear as a redraw.
     */
    public void setWaveRadius(float waveRadius) {
        this.waveRadius = waveRadius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, waveRadius, paint);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInitRadius(float initRadius) {
        this.initRadius = initRadius;
    }
}
