/*
 * Handles the pay button: logs analytics events, then opens the payment-method dialog whose choice
 * starts an order. Members who already hold VIP log only a renewal event; others log a purchase
 * event plus an entry-point event chosen by the intent's type extra.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.sd.tongzhuo.widgets.PayDialog;
import com.umeng.analytics.MobclickAgent;

public class MyVIPActivity$PayButtonClickListener implements View.OnClickListener {
    public final MyVIPActivity activity;

    public MyVIPActivity$PayButtonClickListener(MyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.vip) {
            MobclickAgent.onEvent(activity, "ME_VIP_REPAY");
        } else {
            MobclickAgent.onEvent(activity, "ME_VIP_PAY");
            // A missing extra reads as -1, so no entry-point event is logged; only the values 1
            // and 2 are mapped.
            int type = activity.getIntent().getIntExtra("type", -1);
            if (type == 1) {
                MobclickAgent.onEvent(activity, "LIVE_CREATE_ROOM_VIP_PAY");
            } else if (type == 2) {
                MobclickAgent.onEvent(activity, "LIVE_LIST_VIP_PAY");
            }
        }
        PayDialog payDialog = new PayDialog();
        payDialog.setPayCallback(new MyVIPActivity$PayButtonClickListener$PayTypeSelectListener(this));
        payDialog.show(activity.getSupportFragmentManager(), "PayDialog");
    }
}
