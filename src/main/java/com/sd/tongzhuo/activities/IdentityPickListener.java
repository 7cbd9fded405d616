/*
 * Applies the identity picked by index: it shows the label, sets the matching server key on the
 * activity and saves the profile.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class IdentityPickListener implements OnOptionsSelectListener {
    public final IdentityClickListener listener;
    public final List items;

    public IdentityPickListener(IdentityClickListener identityClickListener, List identities) {
        this.listener = identityClickListener;
        this.items = identities;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // items is the same list the picker showed, so options1 indexes it directly.
        EditPersonInfoActivity.getIdentityView(listener.activity).setText((CharSequence) this.items.get(options1));
        // Indexes 0 to 3 map, in list order, to the keys the server expects. The view shows the
        // label, while saveProfile sends only the key.
        switch (options1) {
            case 0:
                EditPersonInfoActivity.setIdentityFlag(listener.activity, "primary_and_middle_school");
                break;
            case 1:
                EditPersonInfoActivity.setIdentityFlag(listener.activity, "college_student");
                break;
            case 2:
                EditPersonInfoActivity.setIdentityFlag(listener.activity, "office_worker");
                break;
            case 3:
                EditPersonInfoActivity.setIdentityFlag(listener.activity, "liberals");
                break;
        }
        EditPersonInfoActivity.triggerSaveProfile(listener.activity);
    }
}
