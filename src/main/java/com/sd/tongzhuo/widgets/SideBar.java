/*
 * Draws a vertical index strip of A to Z plus "#" and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch y to a row. Whenever the row changes, it notifies the
 * listener, shows the letter in the hint TextView and records selectedIndex. onDraw reads
 * selectedIndex to paint that row highlighted. On ACTION_UP the selection is cleared and the hint
 * hidden. The listener and hint view are both optional and are null-checked before use.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.utils.DensityUtil;

/**
 * side bar
 */
public class SideBar extends View {

    public interface SideBarLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBarLetterChangedListener listener;

    /**
     * Static, so every instance shares it. Its length of 27 sets both the row count in onDraw and
     * the touch-to-row scaling.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public TextView hintView;
    /**
     * -1 means nothing is highlighted; 0 to 26 selects a row for onDraw and for the change check
     * in dispatchTouchEvent.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final SideBarLetterChangedListener listener = this.listener;
        // Scales y to a row. With height 540 and 27 letters, y = 105 gives 105/540*27 = 5.25,
        // truncated to 5, which is "F". Casting truncates toward zero, so only touches more than
        // one row above the top give a negative index. Touches below the bottom give 27 or more;
        // the range check below skips both.
        final int positionIndex = (int) (y / getHeight() * letters.length);

        // Every action other than ACTION_UP falls to the default branch, including DOWN, MOVE and
        // CANCEL.
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;

            default:
                setBackgroundColor(0);
                // Acting only when the row changes keeps a finger resting on one letter from
                // notifying the listener on every MOVE.
                if (oldIndex != positionIndex) {
                    if (positionIndex >= 0 && positionIndex < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[positionIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[positionIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = positionIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so the strip keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each row is the height divided by 27; the baseline of row i is at
        // singleHeight*(i+1).
        int singleHeight = height / letters.length;

        // The paint is reset after each letter, so color, typeface, antialiasing and size are set
        // again on every pass. The blue highlight and fake bold therefore apply only to the
        // selected row.
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 33, 33));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dp2px(getContext(), 10));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centers the letter by subtracting half its measured width from the midpoint. width /
            // 2 is integer division, so an odd width loses half a pixel.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }


    public void setOnTouchingLetterChangedListener(SideBarLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }
}
