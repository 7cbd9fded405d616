/*
 * Shows a dialog-styled screen chosen by the "type" extra. Only type 1, which is also the default,
 * is handled: it shows the focus time from "countDownMin" and wires the continue button to
 * ContinueClickListener. Any other type sets no content view.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class CustomDialogActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 1);
        switch (type) {
            case 1:
                setContentView(R.layout.dialog_cclc_exceeded);

                int countDownMin = intent.getIntExtra("countDownMin", 0);
                TextView timeView = findViewById(R.id.tvTime);
                String time = "本次专注时长";
                // At 60 minutes or more the time is split into hours and minutes, e.g. 135 gives 2
                // hours and 15 minutes, and 60 gives 1 hour and 0 minutes.
                if (countDownMin >= 60) {
                    int h = countDownMin / 60;
                    int rm = countDownMin % 60;
                    time = time + h + "小时";
                    time = time + rm + "分钟";
                } else {
                    time = time + countDownMin + "分钟";
                }
                timeView.setText(time);
                findViewById(R.id.tvContinue).setOnClickListener(new ContinueClickListener(this));
                break;
        }
    }
}
