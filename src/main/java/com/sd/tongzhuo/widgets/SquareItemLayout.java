/*
 * Frame layout that makes itself and its children square, with each side equal to the width the
 * parent offers.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareItemLayout extends FrameLayout{

    public SquareItemLayout(Context context) {
        super(context);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is measured from the parent's spec first so that getMeasuredWidth below holds
        // it. For example, with 300 px offered, both specs become EXACTLY 300, and the parent's
        // height spec no longer matters.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 正方形，根据getMeasuredWidth()得出测量规则
        int childHeightSize = getMeasuredWidth();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // The same exact spec is passed for both width and height, which is what forces the
        // square.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
