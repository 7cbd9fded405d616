/*
 * Turns each title into a TabEntity with both icon ids 0, so no icons are drawn. The list goes to
 * CommonTabLayout.setTabData, which keeps its selection clamping and listener behaviour.
 */
package com.sd.tongzhuo.learntime.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * A CommonTabLayout given plain titles.
 */
public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (String title : titles) {
            entities.add(new TabEntity(title, 0, 0));
        }
        setTabData(entities);
    }
}
