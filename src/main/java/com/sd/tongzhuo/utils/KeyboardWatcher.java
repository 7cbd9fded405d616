/*
 * Detects the soft keyboard opening or closing by registering on the decor view's global layout
 * events as soon as it is constructed. On every layout pass it compares the window's visible frame
 * with the root view's height. It keeps the last known state and calls the listener only when that
 * state flips, so repeated layouts with the keyboard unchanged stay silent. The listener can be
 * set after construction; layouts before that still update the state without notifying anyone.
 */
package com.sd.tongzhuo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the window's visible height shrinking by more
 * than a quarter of the screen means it is shown.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown);
    }

    private final View rootView;
    private KeyboardListener listener;
    /**
     * Starts false, so a keyboard that is already open at the first layout is reported as shown.
     */
    private boolean shown;

    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a 2000 px root view with 1200 px visible leaves 800 hidden, and 800 > 2000 / 4
        // = 500, so the keyboard counts as shown.
        boolean nowShown = screenHeight - visible.height() > screenHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                listener.onKeyboardChanged(shown);
            }
        }
    }
}
