/*
 * When the label dialog submits, shows the new text in the title at once, then sends it to the
 * server through the activity's saveLabel, reaching the activity via the stored click listener.
 */
package com.sd.tongzhuo.learntime;

import com.sd.tongzhuo.widgets.LearnContentDialog;

public class LabelSaveCallback implements LearnContentDialog.OnContentSubmitListener {

    private final EditLabelClickListener clickListener;

    LabelSaveCallback(EditLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onContentSubmitted(String content) {
        clickListener.activity.titleText.setText(content);
        clickListener.activity.saveLabel(content);
    }
}
