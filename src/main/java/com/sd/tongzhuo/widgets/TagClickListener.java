/*
 * On click, replaces the whole text of a LearnContentDialog's input with one tag; the dialog's
 * text watcher then updates the counter and the submit button style.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class TagClickListener implements View.OnClickListener {

    private final LearnContentDialog dialog;
    private final String tag;

    public TagClickListener(LearnContentDialog dialog, String tag) {
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        fillInputWithTag();
    }

    private void fillInputWithTag() {
        dialog.contentInput.setText(tag);
    }
}
