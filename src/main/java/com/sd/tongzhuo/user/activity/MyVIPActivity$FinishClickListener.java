/*
 * Click listener that ends its owning activity by calling finish on it, closing the VIP screen.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

public class MyVIPActivity$FinishClickListener implements View.OnClickListener {
    public final MyVIPActivity activity;

    public MyVIPActivity$FinishClickListener(MyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
