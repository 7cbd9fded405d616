/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter: a title saying whether more can be loaded; a
 * tap on it asks the layout for more, in place of the pull.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Only a title text is shown here, with no arrow or progress image as the library's footer has.
 */
public class ClassicsFooter extends LinearLayout {
    private final TextView title;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setId(InternalClassics.ID_TEXT_TITLE);
        title.setPadding(0, 24, 0, 24);
        addView(title);
        setTitle("加载更多");
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
