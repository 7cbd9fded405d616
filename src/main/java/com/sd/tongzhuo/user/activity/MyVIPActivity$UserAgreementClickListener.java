/*
 * Opens the agreement screen with type 1 in the intent extras; the VIP agreement listener opens
 * the same screen and differs only by passing 3.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.activities.PrivacyActivity;

public class MyVIPActivity$UserAgreementClickListener implements View.OnClickListener {
    public final MyVIPActivity activity;

    public MyVIPActivity$UserAgreementClickListener(MyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
