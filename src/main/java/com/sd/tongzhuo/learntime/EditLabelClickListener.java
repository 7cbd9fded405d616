/*
 * Logs an analytics event, then opens the label dialog pre-filled with the current title text; the
 * LabelSaveCallback built here holds this listener and receives the submitted text.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.sd.tongzhuo.widgets.LearnContentDialog;
import com.umeng.analytics.MobclickAgent;

public class EditLabelClickListener implements View.OnClickListener {

    /**
     * Read by LabelSaveCallback to reach the activity's titleText and saveLabel.
     */
    final LearnSumActivity activity;

    EditLabelClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "TAB_STUDY_END_CHGTAG");

        LearnContentDialog dialog = new LearnContentDialog();
        dialog.setContent(activity.titleText.getText().toString());
        dialog.setListener(new LabelSaveCallback(this));
        dialog.show(activity.getFragmentManager(), "LearnContentDialog");
    }
}
