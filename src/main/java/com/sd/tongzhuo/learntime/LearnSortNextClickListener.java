/*
 * Handles the next button on the ranking screen by logging an analytics event and opening
 * LearnDakaActivity with the activity's isFromTime and learnMin values. From Lollipop on, the
 * minutes text and the button are passed as shared elements so they animate into the new screen.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class LearnSortNextClickListener implements View.OnClickListener {

    private final LearnSortActivity activity;

    public LearnSortNextClickListener(LearnSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "TAB_STUDY_FIN2");

        Intent intent = new Intent(activity, LearnDakaActivity.class);
        intent.putExtra("isFromTime", activity.isFromTime);
        intent.putExtra("learnMin", activity.learnMin);

        // Scene transitions need API 21, so older devices get a plain start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent);
        } else {
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(activity,
                            new Pair<View, String>(activity.textLearnMin, "daka:learn:text"),
                            new Pair<View, String>(activity.btnNext, "daka:btn:next"));
            ContextCompat.startActivity(activity, intent, optionsCompat.toBundle());
        }
    }
}
