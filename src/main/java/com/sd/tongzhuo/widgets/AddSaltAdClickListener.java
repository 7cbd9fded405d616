/*
 * Closes the LearnOpenDayDialog on click and, when its url is non-empty, opens AddSaltAdActivity
 * with that url and title as "url" and "title" extras.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.activities.AddSaltAdActivity;

public class AddSaltAdClickListener implements View.OnClickListener {

    private final LearnOpenDayDialog dialog;

    public AddSaltAdClickListener(LearnOpenDayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        openAddSaltAd();
    }

    private void openAddSaltAd() {
        dialog.dismiss();
        // With a null or empty url the dialog still closes, but no activity starts.
        if (!TextUtils.isEmpty(dialog.url)) {
            Intent intent = new Intent(dialog.getActivity(), AddSaltAdActivity.class);
            intent.putExtra("url", dialog.url);
            intent.putExtra("title", dialog.title);
            dialog.startActivity(intent);
        }
    }
}
