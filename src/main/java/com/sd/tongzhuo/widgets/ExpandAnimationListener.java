/*
 * Callbacks for the layout's height animation. At the start, the text view gets the layout's
 * starting alpha. At the end, the animation is cleared, touches reach the children again, and the
 * new state is reported.
 */
package com.sd.tongzhuo.widgets;

import android.view.animation.Animation;

public class ExpandAnimationListener implements Animation.AnimationListener {

    public final ExpandableTextViewLayout expandLayout;

    public ExpandAnimationListener(ExpandableTextViewLayout expandLayout) {
        this.expandLayout = expandLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextViewLayout.setAlphaCompat(expandLayout.contentView, expandLayout.alphaValue);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        expandLayout.clearAnimation();
        // Lets onInterceptTouchEvent pass touches to the children again.
        expandLayout.intercepting = false;
        if (expandLayout.stateListener != null) {
            ExpandableTextViewLayout.OnExpandStateChangeListener listener =
                    expandLayout.stateListener;
            // The layout's expanded flag is true while the text is cut to collapsedLines, so
            // !expanded is true when the full text is shown.
            listener
                    .onExpandStateChanged(expandLayout.contentView, !expandLayout.expanded);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
