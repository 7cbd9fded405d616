/*
 * Opens the same agreement screen as the user-agreement listener but passes type 3 in the extras;
 * both listeners are attached at the end of the activity's initViews.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.activities.PrivacyActivity;

public class MyVIPActivity$VipAgreementClickListener implements View.OnClickListener {
    public final MyVIPActivity activity;

    public MyVIPActivity$VipAgreementClickListener(MyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", 3);
        activity.startActivity(intent);
    }
}
