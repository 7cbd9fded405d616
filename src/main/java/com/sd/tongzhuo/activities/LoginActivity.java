/*
 * Starts WeChat authorisation from the button, then waits on EventBus for WECHAT_LOGIN, reads the
 * code stored in preferences and exchanges it with the backend. On code 0 it saves the token and
 * user id, drops any stored school, location and target, and restarts the task at
 * GuideLoginActivity. Any other outcome shows a toast and leaves the user on this screen.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in through WeChat: WeChat hands its authorisation to wxapi.WXEntryActivity, which
 * posts WECHAT_LOGIN; the backend turns it into the user's token, and the guide screen then routes
 * the signed-in user.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        // Registered before WeChat can answer and unregistered in releaseResources, so the login
        // event is handled only while this screen exists.
        EventBus.getDefault().register(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, getString(R.string.wechat_app_id));
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the user-info scope; WeChat returns the state value together with its
                // answer.
                req.scope = "snsapi_userinfo";
                req.state = "tongzhuo_login";
                api.sendReq(req);
            }
        });
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFromScreen() == MessageEvent.WECHAT_LOGIN) {
            // The code is read from preferences, not from the event, so it must be stored before
            // the event is posted.
            String code = SharedPreUtil.getInstance().getPreferences().getString("wechatCode", "");
            ApiClient.getInstance().create(UserApi.class).loginByWechat(code).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse login = response.body();
                    // An empty body gets the generic failure text; a non-zero code gets the
                    // server's own message.
                    if (login == null || login.getCode() != 0) {
                        String message = login == null ? getString(R.string.login_failed) : login.getMessage();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The token and id go in one apply: they are written to disk asynchronously
                    // but are readable in this process at once, and stored school, location and
                    // target are removed in the same edit.
                    SharedPreUtil.getInstance().getPreferences().edit()
                            .putString("token", login.getToken())
                            .putLong("pOCXx_uid", login.getData().getId())
                            .remove("school").remove("location").remove("target")
                            .apply();
                    // The guide screen routes a signed-in user to the first missing profile step.
                    Intent intent = new Intent(LoginActivity.this, GuideLoginActivity.class);
                    // The task is cleared so back does not return to the login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // A network failure shows the same generic text as an empty body.
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
