/*
 * Builds a horizontal row of equal-width TextView tabs from CustomTabEntity objects and keeps the
 * index of the selected one. setTabData rebuilds every tab and wires each click to compare its
 * position with currentTab. A new position goes through setCurrentTab and then onTabSelect; the
 * current position fires only onTabReselect. setCurrentTab restyles all tabs and can be called
 * from code, but it never tells the listener.
 */
package com.sd.tongzhuo.learntime.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs, one per entity; the selected one is shown bold and dark. A tap selects a tab and
 * tells the listener, or reports a reselect when it already was.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Kept in step with the child views, so index i is the i-th tab on screen.
     */
    private final ArrayList<TextView> tabs = new ArrayList<>();
    /**
     * Starts at 0 and survives setTabData, which clamps it to the new tab count.
     */
    private int currentTab;
    /**
     * Optional; every call is null-checked, so clicks work with no listener set.
     */
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        // Clearing both first keeps tabs and the child views matching after a rebuild.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entities.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Only the unselected icon is drawn, above the text; an id of 0 means no icon.
            if (entities.get(i).getTabUnselectedIcon() != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, entities.get(i).getTabUnselectedIcon(), 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    // Restyle first, so the listener sees the new currentTab.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Keeps the old selection when it still fits, else picks the last tab. For example,
        // currentTab 3 with two new tabs selects 1, and an empty list gives 0.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setCurrentTab(int position) {
        // No range check: a position outside the tabs leaves every tab unselected while currentTab
        // still holds it.
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
            // Fake bold changes only the paint, so invalidate forces the redraw.
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
