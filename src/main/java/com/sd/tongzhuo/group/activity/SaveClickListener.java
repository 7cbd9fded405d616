/*
 * Save action for InputDakaGroupActivity: it rejects empty input with a toast, and otherwise puts
 * the text under "name" or "des" depending on the mode. It then finishes with RESULT_OK so the
 * caller's onActivityResult can read the text.
 */
package com.sd.tongzhuo.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SaveClickListener implements  View.OnClickListener{

    private final InputDakaGroupActivity activity;

    SaveClickListener(InputDakaGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String input = InputDakaGroupActivity.getInput(activity).getText().toString();
        if(TextUtils.isEmpty(input)){
            Toast.makeText(activity.getApplicationContext(),"请先输入内容",Toast.LENGTH_LONG).show();
            return;
        }
        // The activity's own launch intent is reused as the result, so it also carries the extras
        // the activity was started with.
        Intent intent = activity.getIntent();
        if(InputDakaGroupActivity.getType(activity) == 1){
            intent.putExtra("name",input);
        }else if(InputDakaGroupActivity.getType(activity) == 2){
            intent.putExtra("des",input);
        }

        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
