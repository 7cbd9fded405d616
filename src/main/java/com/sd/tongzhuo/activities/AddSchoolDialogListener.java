/*
 * Finishes ChooseSchoolActivity with RESULT_OK and the entered name under the "school" extra, the
 * same key the list's item clicks use.
 */
package com.sd.tongzhuo.activities;

import android.app.Activity;
import android.content.Intent;

import com.sd.tongzhuo.widgets.AddSchoolDialog;

public class AddSchoolDialogListener implements AddSchoolDialog.SchoolNameCallback {
    public final AddSchoolClickListener listener;

    public AddSchoolDialogListener(AddSchoolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNameSubmitted(String name) {
        Intent data = new Intent();
        data.putExtra("school", name);
        listener.activity.setResult(Activity.RESULT_OK, data);
        listener.activity.finish();
    }
}
