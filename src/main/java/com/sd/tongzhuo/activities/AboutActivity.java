/*
 * Shows the about screen. Once the base class has set the layout, initViews binds the header and
 * the version text. It then wires the back button to close the screen, and two rows to click
 * listeners that open PrivacyActivity, each with a different type extra.
 */
package com.sd.tongzhuo.activities;

import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    public CustomBaseHeader header;

    @Override
    public void initViews() {
        // bindViews must run first because initListener uses the header field it assigns.
        bindViews();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        // Alpha 0 makes the white status bar fully opaque, and light mode switches its icons to
        // dark so they stay visible on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initListener() {
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                AboutActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        findViewById(R.id.layout_privacy).setOnClickListener(new PrivacyPageClickListener(this));

        findViewById(R.id.layout_user_protocol).setOnClickListener(new UserAgreementClickListener(this));
    }

    public final void bindViews() {
        header = (CustomBaseHeader) findViewById(R.id.header);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The about_version string is a format with one placeholder, which receives a fixed
        // version literal.
        tvVersion.setText(String.format(getString(R.string.about_version), "3.4.5"));
    }
}
