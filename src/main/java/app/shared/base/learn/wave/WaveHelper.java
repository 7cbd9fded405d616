/*
 * Drives a WaveView through property animators. One set loops the horizontal shift and the
 * swelling amplitude together, and start, pause and cancel control that set. A separate animator
 * glides the water level to a new ratio. The two kinds run independently, so cancel and reset are
 * what stop both.
 */
package app.shared.base.learn.wave;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Runs the timer's water: the wave shifts and swells while it runs, and the water rises with the
 * session's progress.
 */
public class WaveHelper {

    private final WaveView waveView;
    private AnimatorSet animatorSet;
    private ObjectAnimator levelAnimator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
        initAnimation();
    }

    public void initAnimation() {
        // ObjectAnimator finds the WaveView setter by this property name, so the name must match a
        // setter such as setWaveShiftRatio. A full 0 to 1 shift takes one second at linear speed,
        // so the wave moves evenly and endlessly.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.02f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        // With REVERSE the amplitude climbs from 0.02 to 0.05 over 3 s, then falls back over the
        // next 3 s.
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(3000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(shift, amplitude);
    }

    public void start() {
        waveView.setShowWave(true);
        // Resuming keeps the wave where it was paused; otherwise the set starts from its initial
        // values.
        if (animatorSet.isPaused()) {
            animatorSet.resume();
        } else {
            animatorSet.start();
        }
    }

    public void pause() {
        animatorSet.pause();
    }

    public void cancel() {
        animatorSet.cancel();
        // levelAnimator stays null until updateWaterLevel is first called.
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
    }

    public void clear() {
        waveView.setShowWave(false);
    }

    public void reset() {
        // Cancelling first stops a level animation that is still running, so it cannot overwrite
        // the zero level set next.
        cancel();
        waveView.setWaterLevelRatio(0);
    }

    /** Moves the water to the level (0 to 1) smoothly. */
    public void updateWaterLevel(float level) {
        // The animation starts from the current ratio, so a rise from 0.3 to 0.5 takes one second.
        levelAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", waveView.getWaterLevelRatio(), level);
        levelAnimator.setDuration(1000);
        levelAnimator.start();
    }

    public void setWaterLevel(float level) {
        waveView.setWaterLevelRatio(level);
    }
}
