/*
 * Receives the payment method picked in the pay dialog and forwards it to the activity's matching
 * order request, WeChat or Alipay, through the pay button listener that created it.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.widgets.PayDialog;

public class MyVIPActivity$PayButtonClickListener$PayTypeSelectListener implements PayDialog.PayCallback {
    public final MyVIPActivity$PayButtonClickListener buttonListener;

    public MyVIPActivity$PayButtonClickListener$PayTypeSelectListener(MyVIPActivity$PayButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onWechatPay() {
        buttonListener.activity.requestWechatOrder();
    }

    @Override
    public void onAlipayPay() {
        buttonListener.activity.requestAlipayOrder();
    }
}
