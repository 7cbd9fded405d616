/*
 * Tapping the VIP badge text reveals the non-VIP purchase panel and hides the badge text itself,
 * undoing what loadVipInfo sets for members.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

public class MyVIPActivity$ToggleTabClickListener implements View.OnClickListener {
    public final MyVIPActivity activity;

    public MyVIPActivity$ToggleTabClickListener(MyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nonVipPanel.setVisibility(View.VISIBLE);
        activity.vipBadgeText.setVisibility(View.GONE);
    }
}
