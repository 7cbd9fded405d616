/*
 * Logs an analytics event and opens ZanCardInfoActivity with type 1 and the summary screen's
 * userId; LikeClickListener opens the same screen with type 0.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class JoinClickListener implements View.OnClickListener {

    final LearnSumActivity activity;

    JoinClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "TAB_STUDY_JOIN");
        Intent intent = new Intent(activity, ZanCardInfoActivity.class);
        intent.putExtra("type", 1);
        // userId is -1 when no id was stored in preferences.
        intent.putExtra("userId", activity.userId);
        activity.startActivity(intent);
    }
}
