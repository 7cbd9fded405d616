/*
 * Shows a web page in a WebView under a header, taking the page address and header title from the
 * url and title extras of the launching intent. A custom WebViewClient routes navigation inside
 * the page. Links with the weixin scheme or the weixin pay prefix go to another app through a view
 * intent. Every other link is reloaded in the same WebView with a fixed Referer header.
 */
package com.sd.tongzhuo.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import java.util.HashMap;
import java.util.Map;

public class AddSaltAdActivity extends BaseActivity {

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_salt_ad;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        CustomBaseHeader header = (CustomBaseHeader) findViewById(R.id.header);
        header.setHeaderTitle(title);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                AddSaltAdActivity.this.finish(); // 点击页面退出
            }

            @Override
            public void onRightClick() {

            }
        });

        WebView webView = findViewById(R.id.wv_home);
        webView.setWebChromeClient(new WebChromeClient()); // 给webView设置相应客户端
        webView.setWebViewClient(new WebViewClient() {
            //拦截ssl错误
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // Cancelling makes the WebView stop loading any page whose certificate check fails
                // instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("weixin://") || url.startsWith("http://weixin/wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the link, so a long toast is shown through the
                        // application context and the page stays where it was.
                        Toast.makeText(MainApplication.getContext(), "您还没有安装微信！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("Referer", "https://h5.example");
                    // Loading the link here with the header map makes each followed link carry the
                    // same Referer header.
                    view.loadUrl(url, extMap);
                }
                // Returning true in both branches tells the WebView that the navigation is handled
                // here, so it does not load the URL on its own.
                return true;
            }
        });


        WebSettings webSettings = webView.getSettings(); // 获取WebSettings实例
        webSettings.setJavaScriptEnabled(true); // 设置支持JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8"); //设置默认UTF-8

        // Lets page scripts open windows without a user gesture. JavaScript and DOM storage above
        // let the page run scripts and use web storage.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 加载页面
        webView.loadUrl(url);

    }
}
