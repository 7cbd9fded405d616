/*
 * Loads one legal page from the docs host into a WebView, with the header titled to match. The
 * intent's type number becomes an index shared by two parallel arrays, one for the page name and
 * one for the title.
 */
package com.sd.tongzhuo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

/**
 * Shows one of the app's documents: the "type" extra is 1 for the user agreement, 2 for the
 * privacy policy and 3 for the VIP agreement.
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Kept in step with TITLES: index i belongs to type i + 1, so both arrays need the same length
     * and order.
     */
    private static final String[] DOCUMENTS = {"user_agreement", "privacy", "vip_agreement"};
    private static final String[] TITLES = {"用户协议", "隐私政策", "会员服务协议"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initStatusBar() {
        // Zero alpha paints the bar plain white. Light mode then darkens its icons so they stay
        // visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        int type = getIntent().getIntExtra("type", 1);
        // An out-of-range type falls back to index 0. Type 2 gives 1, while 0, 4 or a negative
        // value give 0, so neither array lookup can go out of bounds.
        int document = type >= 1 && type <= DOCUMENTS.length ? type - 1 : 0;
        CustomBaseHeader header = findViewById(R.id.header);
        header.setHeaderTitle(TITLES[document]);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        WebView webView = findViewById(R.id.wv_document);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // For example, type 3 loads docs/vip_agreement.html under the host that ApiClient.host
        // returns.
        webView.loadUrl(ApiClient.host(this, R.string.docs_host) + "docs/" + DOCUMENTS[document] + ".html");
    }
}
