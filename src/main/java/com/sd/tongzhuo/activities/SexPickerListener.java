/*
 * Shows the picked entry, stores its index as the activity's sex value and saves the profile.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class SexPickerListener implements OnOptionsSelectListener {
    public final SexClickListener listener;
    public final List items;

    public SexPickerListener(SexClickListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        EditPersonInfoActivity.getSexView(listener.activity).setText((CharSequence) this.items.get(options1));
        // The index itself becomes sex, so index 1 stores 1 and is sent as "sex": 1.
        EditPersonInfoActivity.setSex(listener.activity, options1);
        EditPersonInfoActivity.triggerSaveProfile(listener.activity);
    }
}
