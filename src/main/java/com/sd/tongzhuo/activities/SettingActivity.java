/*
 * Hub screen with no state of its own: its back button closes it and each row opens another
 * screen. Tapping a row starts the block list or the about page.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.activity.MyBlackListActivity;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

/**
 * Settings: the block list and the about page.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initStatusBar() {
        // White status bar with no extra alpha, and light mode so its icons stay dark enough to
        // see.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        ((CustomBaseHeader) findViewById(R.id.header)).setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The header's right button has no action on this screen.
            @Override
            public void onRightClick() {
            }
        });
        findViewById(R.id.layout_black_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so pressing back on the opened screen
                // returns to settings.
                startActivity(new Intent(SettingActivity.this, MyBlackListActivity.class));
            }
        });
        findViewById(R.id.layout_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
    }
}
