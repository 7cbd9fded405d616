/*
 * A tap never runs the close action directly. onClick builds a runtime join point from the static
 * part set up at class load, then hands a closure over {listener, view, join point} to
 * ClickAspect.aroundClick. onClickBody, which sends the preview back, runs only if the aspect
 * proceeds through that closure.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.app.core.user.activity.CloseClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the preview when the picture is tapped, going through ClickAspect like the other click
 * listeners.
 */
public class PicturePreviewCloseClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick join point, shared by every instance and set once by the
     * static block.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Runs at class load, so clickJoinPoint is ready before the first onClick builds a join
        // point from it.
        initPointcut();
    }

    /**
     * The preview whose back action a tap triggers; set once by the constructor.
     */
    public final PicturePreviewActivity activity;

    public PicturePreviewCloseClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    public static void initPointcut() {
        Factory factory = new Factory("PicturePreviewActivity.java", PicturePreviewCloseClickListener.class);
        // The join point names the second enclosing listener type of the preview, with position
        // 95; it stays as given so the aspect matches it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.PicturePreviewActivity$2", "android.view.View", "v", "", "void"), 95);
    }
    /**
     * Static entry that the closure calls with the unpacked listener, view and join point.
     */
    public static final void onClickBody(PicturePreviewCloseClickListener clickCloseListener, View v, JoinPoint j) {
        // This calls the activity's onBackPressed, so any override there also applies.
        clickCloseListener.activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Builds the runtime join point with this listener as both the caller and the target, and
        // the tapped view as the only argument.
        JoinPoint j = Factory.makeJP(clickJoinPoint, this, this, v);
        // aspectOf returns the single aspect instance that decides whether the click body goes
        // ahead.
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The closure unpacks {this, v, j} in this order to call onClickBody.
        aspect.aroundClick(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
    }

}
