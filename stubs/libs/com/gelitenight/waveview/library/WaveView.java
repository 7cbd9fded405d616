/*
 * Stand-in for gelitenight's WaveView (com.gelitenight.waveview:waveview), which no registry
 * serves: a view filled with water up to its level, in the front wave's colour, with the behind
 * colour above it; the wave's shape is not drawn.
 */
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint front = new Paint();
    private final Paint behind = new Paint();
    private final Paint border = new Paint();
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        border.setStrokeWidth(width);
        border.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behind.setColor(behindWaveColor);
        front.setColor(frontWaveColor);
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showWave) {
            return;
        }
        // waveShiftRatio is never read, and amplitudeRatio only raises the behind band: at height
        // 200, level 0.5 and amplitude 0.05, the front starts at 100 and the behind at 90.
        float top = getHeight() * (1 - waterLevelRatio);
        canvas.drawRect(0, top - getHeight() * amplitudeRatio, getWidth(), getHeight(), behind);
        canvas.drawRect(0, top, getWidth(), getHeight(), front);
        if (border.getStrokeWidth() > 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), border);
        }
    }
}
