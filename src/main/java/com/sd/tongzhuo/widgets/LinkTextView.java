/*
 * TextView whose touch handling can report link taps apart from other touches.
 * LinkClickMovementMethod maps a touch to a character offset and fires or selects a ClickableSpan
 * there. When the widget is a LinkTextView, it also sets that view's linkClicked flag.
 * LinkTextView.onTouchEvent clears the flag before each event and, while consumeLinkTouch is on,
 * returns it, so touches away from links are not consumed and can reach parent views.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 全局拦截url点击
 */
public class LinkTextView extends AppCompatTextView {

    /**
     * Indicates whether the touch events on links should be consumed, thus preventing parents from being notified
     */
    public boolean consumeLinkTouch = true;
    /**
     * Written by LinkClickMovementMethod during super.onTouchEvent and read right afterwards in
     * onTouchEvent.
     */
    public boolean linkClicked;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared on every event so an earlier link hit cannot carry over. It stays false unless
        // the installed movement method sets it.
        linkClicked = false;
        boolean retValue = super.onTouchEvent(event);
        return consumeLinkTouch ? linkClicked : retValue;
    }

    /**
     * This class intercepts url on click event
     */
    public static class LinkClickMovementMethod extends LinkMovementMethod {
        public static LinkClickMovementMethod instance;

        /**
         * Lazily created shared instance, reused by every widget that installs it.
         */
        public static LinkClickMovementMethod getInstance() {
            if (instance == null) {
                instance = new LinkClickMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to text-layout coordinates by removing padding and
                // adding scroll. For example, a touch at x 50 with left padding 10 and scrollX 0
                // gives layout x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();

                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range returns the spans covering that offset. Only the first one
                // found is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On press the whole span is selected, so the link that will fire on
                        // release is highlighted.
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof LinkTextView) {
                        ((LinkTextView) widget).linkClicked = true;
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    // Touch still gets the event for scrolling and cursor handling, but false is
                    // returned and linkClicked stays false, so LinkTextView does not consume the
                    // touch.
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Move and other actions go straight to Touch, without changing the selection or the
            // flag.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
