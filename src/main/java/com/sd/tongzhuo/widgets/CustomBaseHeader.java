/*
 * Builds a title bar from a layout, filled from XML attributes, with a back icon, a title and an
 * optional right-hand text. Construction must parse the attributes before inflating, because
 * initView copies the parsed fields into the views. Taps on the back icon and on the right text go
 * through BackClickListener and RightClickListener, which read clickListener via getClickListener
 * when tapped.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

public class CustomBaseHeader extends FrameLayout {

    public TextView tvTitle;
    public TextView tvRight;

    public String headerTitle;
    public String rightText;
    public boolean showRight;
    @ColorRes public int backgroundRes;

    /**
     * Set with setHeaderClickListener and read by both click listeners at tap time, so it may be
     * set at any point after construction.
     */
    public HeaderClickListener clickListener;

    public interface HeaderClickListener {
        void onBackClick();
        void onRightClick();
    }

    public CustomBaseHeader(@NonNull Context context) {
        this(context, null);
    }

    public CustomBaseHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBaseHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView(context);
    }

    public static HeaderClickListener getClickListener(CustomBaseHeader header) {
        return header.clickListener;
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        // Without attributes the fields keep their defaults: no title, the right text hidden, and
        // background resource 0, which setBackgroundResource treats as no background.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.sd.tongzhuo.R.styleable.CustomBaseHeader);
            // Indexes follow the styleable's attribute order: 0 is the background, 1 the title, 2
            // the show-right flag and 3 the right text.
            headerTitle = typedArray.getString(1);
            rightText = typedArray.getString(3);
            showRight = typedArray.getBoolean(2, false);
            backgroundRes = typedArray.getResourceId(0,
                    R.color.white);
            typedArray.recycle();
        }
    }

    public final void initView(Context context) {
        inflate(context, com.sd.tongzhuo.R.layout.header_item_base, this);
        // The background is set on the inflated root child, not on this frame.
        getChildAt(0).setBackgroundResource(backgroundRes);
        findViewById(com.sd.tongzhuo.R.id.iv_back).setOnClickListener(new BackClickListener(this));
        tvTitle = (TextView) findViewById(com.sd.tongzhuo.R.id.tv_title);
        tvTitle.setText(headerTitle);

        tvRight = (TextView) findViewById(com.sd.tongzhuo.R.id.tv_right);
        tvRight.setText(rightText);
        tvRight.setVisibility(showRight ? VISIBLE : GONE);
        tvRight.setOnClickListener(new RightClickListener(this));
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
        tvTitle.setText(headerTitle);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setHeaderClickListener(HeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
