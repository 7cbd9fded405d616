/*
 * Base class for the app's screens that fixes the startup order in onCreate. It locks portrait
 * orientation, then sets the layout from getLayoutId; the setContentView override also applies the
 * status bar. It then calls initData, initView and checkBackendMainten. Subclasses plug in through
 * these hooks, and shouldSkipSetup lets a subclass stop after the orientation step. Pause and
 * resume are reported to the Umeng analytics agent.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.api.BackendMaintenService;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.system.bean.BackendMaintenData;
import com.sd.tongzhuo.system.bean.BackendMaintenResponse;
import com.sd.tongzhuo.system.widget.BackendMaintenDialog;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity;
import com.sd.tongzhuo.user.activity.InfoEditStep1Activity;
import com.umeng.analytics.MobclickAgent;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    /** Subclasses read their extras here; runs after the layout is set. */
    public void initData() {
    }

    /** Builds the screen after initData; by default through initViews. */
    public void initView() {
        initViews();
    }

    /** Builds the screen; the hook most screens override. */
    public void initViews() {
    }

    /** Runs when the screen is destroyed, while its views still exist. */
    public void releaseResources() {
    }

    /**
     * 获取后台服务是否正常的接口
     */
    public final void checkBackendMainten() {
        // Only these five screens query the status service; on any other screen this method does
        // nothing.
        if (this instanceof GuideLoginActivity || this instanceof LoginActivity
                || this instanceof InfoEditStep1Activity || this instanceof ChooseLearnTargetActivity
                || this instanceof MainActivity) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL comes from the status_host resource through ApiClient.host, so a
            // separate client with a Gson converter is built here on each call.
            builder.baseUrl(ApiClient.host(this, R.string.status_host));
            builder.addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            BackendMaintenService apiService = retrofit.create(BackendMaintenService.class);
            Call<BackendMaintenResponse> call = apiService.getBackendMainten();
            // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
            // onResponse can show the dialog directly.
            call.enqueue(new Callback<BackendMaintenResponse>() {
                @Override
                public void onResponse(Call<BackendMaintenResponse> call, Response<BackendMaintenResponse> response) {
                    // body() is null for a non-2xx reply. So an HTTP error, a code other than 0,
                    // missing data or a state other than 1 all end with no dialog.
                    BackendMaintenResponse responseData = response.body();
                    if (responseData != null) {
                        if (responseData.getCode() == 0) {
                            BackendMaintenData responseDataData = responseData.getData();
                            if (responseDataData != null) {
                                int state = responseDataData.getState();
                                if (state == 1) {//维护中,显示标题信息
                                    BackendMaintenDialog backendMaintenDialog = new BackendMaintenDialog();
                                    backendMaintenDialog.setTitle(responseDataData.getTitle());
                                    backendMaintenDialog.setMessage(responseDataData.getUpgradeDesc());
                                    backendMaintenDialog.show(getSupportFragmentManager(), "BackendMaintenDialog");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BackendMaintenResponse> call, Throwable t) {

                }
            });

        }
    }


    /**
     * A subclass that returns true makes onCreate return before setContentView, so none of the
     * layout, initData, initView or the maintenance check runs.
     */
    public boolean shouldSkipSetup() {
        return false;
    }

    public void initStatusBar() {
        // Uses the library's default alpha; the screens in this package that override this method
        // pass alpha 0 and add light mode.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // GuideLoginActivity 被重新带到前台时直接结束，其余情况固定竖屏
        if (this instanceof GuideLoginActivity && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning right after finish keeps the finishing screen from inflating its layout or
            // running any hook.
            return;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (shouldSkipSetup()) {
            return;
        }
        setContentView(getLayoutId());
        initData();
        initView();
        checkBackendMainten();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Hooking here ties status bar styling to every setContentView call, so subclasses only
        // need to override initStatusBar.
        initStatusBar();
    }
}
