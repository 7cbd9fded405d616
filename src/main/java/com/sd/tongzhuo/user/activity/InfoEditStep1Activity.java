/*
 * Runs the first profile step, where the user types text, picks a birthday and may enter a
 * six-character code. The static accessors let the separate listener classes reach this activity's
 * views and methods. Typing in inviteCodeInput turns the submit button on. Completing
 * verifyCodeInput asks the server to check the code and shows or hides inviteCodeTip. Submitting
 * sends the name and birthday to the profile update, and on success stores both values. It then
 * either binds the entered code first or opens step 2 directly. inviteBound is the shared state
 * that decides between those two paths.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.BindInviteCodeResponse;
import com.sd.tongzhuo.user.bean.CheckInviteCodeResponse;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.MyVerfyCodeEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoEditStep1Activity extends BaseActivity {
    /**
     * Holds the chosen birthday as yyyy-MM-dd text; it stays empty until a date is picked, and
     * while empty it blocks submit.
     */
    public TextView birthdayView;
    public TextView submitButton;
    public EditText inviteCodeInput;
    /**
     * Shown when the server check of the code returns non-zero data, and hidden when the data is
     * 0.
     */
    public TextView inviteCodeTip;
    public MyVerfyCodeEditText verifyCodeInput;
    /**
     * Becomes true once bindInviteCode succeeds; after that, submitPersonalInfo skips binding and
     * opens step 2 directly.
     */
    public boolean inviteBound;

    public static void updateSubmitButtonFor(InfoEditStep1Activity activity, String inviteCode) {
        activity.updateSubmitButton(inviteCode);
    }

    public static void checkInviteCodeFor(InfoEditStep1Activity activity, String verifyCode) {
        activity.checkInviteCode(verifyCode);
    }

    public static MyVerfyCodeEditText getVerifyCodeInput(InfoEditStep1Activity activity) {
        return activity.verifyCodeInput;
    }

    public static TextView getInviteCodeTip(InfoEditStep1Activity activity) {
        return activity.inviteCodeTip;
    }

    public static boolean isInviteBound(InfoEditStep1Activity activity) {
        return activity.inviteBound;
    }

    public static TextView getBirthdayView(InfoEditStep1Activity activity) {
        return activity.birthdayView;
    }

    public static EditText getInviteCodeInput(InfoEditStep1Activity activity) {
        return activity.inviteCodeInput;
    }

    public static void bindInviteCodeFor(InfoEditStep1Activity activity, String verifyCode) {
        activity.bindInviteCode(verifyCode);
    }

    public static void submitPersonalInfoFromClick(InfoEditStep1Activity activity, String inviteCode, String birthdayStr) {
        activity.submitPersonalInfo(inviteCode, birthdayStr);
    }

    /**
     * Returns the value it stores, so a caller can use the assignment as an expression.
     */
    public static boolean setInviteBound(InfoEditStep1Activity activity, boolean inviteBound) {
        activity.inviteBound = inviteBound;
        return inviteBound;
    }

    @Override
    public int getLayoutId() {
        return 2131558461;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setupViews();
    }

    /**
     * Finds each view and attaches its listeners; the handlers read the fields assigned here, so
     * this must run before any of them fires.
     */
    public final void setupViews() {
        CustomBaseHeader closeHeader = findViewById(R.id.close_header);
        closeHeader.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                InfoEditStep1Activity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        submitButton = findViewById(R.id.submit_button);
        inviteCodeInput = findViewById((R.id.invite_code_input));
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inviteCode = editable.toString();
                // Any non-empty text turns submit on, and clearing the field turns it off again.
                updateSubmitButton(inviteCode);
            }
        });

        birthdayView = findViewById(R.id.birthday_view);
        birthdayView.setOnClickListener(new InfoEditStep1Activity$BirthdayClickListener(this));

        inviteCodeTip = findViewById(R.id.invite_code_tip);
        verifyCodeInput = findViewById(R.id.et_verifycode);

        verifyCodeInput.setOnVerificationCodeChangedListener(new MyVerfyCodeEditText.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onInputCompleted(CharSequence charSequence) {
                String verifyCode = charSequence.toString();
                // The code is upper-cased here as it is before binding, so lower-case input is
                // checked in the same form that is later bound.
                checkInviteCode(verifyCode.toUpperCase());
            }
        });

        // Starts disabled until a name is typed; afterTextChanged turns it on. Set after the
        // listener, which would make the button clickable again.
        submitButton.setOnClickListener(new InfoEditStep1Activity$SubmitClickListener(this));
        submitButton.setClickable(false);
    }

    /**
     * Runs asynchronously. Only a body with code 0 changes the tip; other codes, a missing body or
     * a network failure leave the tip as it was.
     */
    public final void checkInviteCode(String verifyCode) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.checkInviteCode(verifyCode).enqueue(new Callback<CheckInviteCodeResponse>() {
            @Override
            public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                CheckInviteCodeResponse checkInviteCodeResp = response.body();
                if (checkInviteCodeResp != null && checkInviteCodeResp.getCode() == 0) {
                    // Data of 0 hides the tip, and any other value shows it.
                    if (checkInviteCodeResp.getData() == 0) {
                        inviteCodeTip.setVisibility(View.INVISIBLE);
                    } else {
                        inviteCodeTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInviteCodeResponse> call, Throwable throwable) {
            }
        });
    }

    public final void updateSubmitButton(String inviteCode) {
        // The button background must be a GradientDrawable for this cast to work.
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        // For example, "A" gives a #FED200 fill, black text and a clickable button, while "" gives
        // #EDEDED and a button that cannot be clicked.
        if (inviteCode.length() > 0) {
            drawable.setColor(Color.parseColor("#FED200"));
            submitButton.setTextColor(Color.BLACK);
            submitButton.setClickable(true);
        } else {
            drawable.setColor(Color.parseColor("#EDEDED"));
            submitButton.setTextColor(getResources().getColor(2131099683));
            submitButton.setClickable(false);
        }
    }

    /**
     * Code 0 marks the code as bound, locks the code input, records isInviteUser and opens step 2.
     * Code 15001 shows a toast. Any other code, a missing body or a network failure does nothing.
     */
    public final void bindInviteCode(String verifyCode) {
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.bindInviteCode(verifyCode).enqueue(new Callback<BindInviteCodeResponse>() {
            @Override
            public void onResponse(Call<BindInviteCodeResponse> call, Response<BindInviteCodeResponse> response) {
                BindInviteCodeResponse bindInviteCodeResp = response.body();
                if (bindInviteCodeResp != null){
                    if (bindInviteCodeResp.getCode() == 0) {
                        inviteBound = true;

                        // Turning focus off keeps the bound code from being edited again.
                        verifyCodeInput.setFocusable(false);
                        verifyCodeInput.setFocusableInTouchMode(false);

                        SharedPreferences sp_s = SharedPreUtil.getInstance().getPreferences();
                        sp_s.edit().putBoolean("isInviteUser",true).apply();

                        Intent intent = new Intent(InfoEditStep1Activity.this, InfoEditStep2Activity.class);
                        startActivity(intent);
                    } else if (bindInviteCodeResp.getCode() == 15001){
                        Toast.makeText(MainApplication.getContext(), "该邀请码已失效！", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BindInviteCodeResponse> call, Throwable throwable) {
            }
        });
    }


    /**
     * Sends the name and birthday as JSON in a profile update for the stored uid. The two
     * arguments are final because the response callback reuses them.
     */
    public final void submitPersonalInfo(final String inviteCode, final String birthdayStr) {
        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        // Falls back to -1 when no uid is saved, and the request is still sent with that value.
        final long uid = sharedPreferences.getLong("pOCXx_uid", -1);

        JSONObject personalInfoJson = new JSONObject();
        try {
            // The inviteCodeInput text is sent under the name key.
            personalInfoJson.put("name", inviteCode);
            personalInfoJson.put("birthday", birthdayStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = personalInfoJson.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.updatePersonalInfo(uid, requestBody).enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfo = response.body();
                if (personalInfo != null && personalInfo.getCode() == 0){
                    // The values are saved locally, under username and birth, only after the
                    // server accepts them.
                    sharedPreferences.edit().putString("username", inviteCode).apply();
                    sharedPreferences.edit().putString("birth", birthdayStr).apply();

                    // An entered invite code that is not bound yet is bound before moving on
                    String verifyCode = verifyCodeInput.getText().toString();
                    if (!TextUtils.isEmpty(verifyCode) && !inviteBound){
                        bindInviteCode(verifyCode.toUpperCase());
                    } else {
                        Intent intent = new Intent(InfoEditStep1Activity.this, InfoEditStep2Activity.class);
                        startActivity(intent);
                    }
                } else {
                    // A missing body or a non-zero code shows the same failure toast as a network
                    // error.
                    Toast.makeText(getApplicationContext(), "提交个人信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "提交个人信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
