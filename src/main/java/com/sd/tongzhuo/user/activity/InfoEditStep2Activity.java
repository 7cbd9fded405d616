/*
 * Runs the second profile step, where the user picks a gender by tapping one of two icons. The
 * click listeners set selectedGender through the static setter and then call refreshGenderViews.
 * updateGenderSelection swaps both icon images, remembers the choice in savedGender and sends it
 * to the server. A save the server accepts stores the sex locally and opens step 3. savedGender
 * starts at 0 and the listeners only set 1 or 2, so the first tap on either icon always saves.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoEditStep2Activity extends BaseActivity {
    public ImageView maleIcon;
    public ImageView femaleIcon;
    /**
     * The last gender that was sent; a tap that matches it does nothing, so tapping the same icon
     * twice sends only one request.
     */
    public int savedGender;
    /**
     * Set by the click listeners, with 1 for male and 2 for female.
     */
    public int selectedGender;

    public static int setSelectedGender(InfoEditStep2Activity activity, int selectedGender) {
        activity.selectedGender = selectedGender;
        return selectedGender;
    }

    public static void refreshGenderViews(InfoEditStep2Activity activity) {
        activity.updateGenderSelection();
    }

    @Override
    public int getLayoutId() {
        return 2131558462;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setupViews();
    }

    public final void setupViews() {
        CustomBaseHeader closeHeader = findViewById(R.id.close_header);
        closeHeader.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                InfoEditStep2Activity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        maleIcon = findViewById(R.id.iv_male_icon);
        maleIcon.setOnClickListener(new InfoEditStep2Activity$MaleClickListener(this));

        femaleIcon = findViewById(R.id.iv_female_icon);
        femaleIcon.setOnClickListener(new InfoEditStep2Activity$FemaleClickListener(this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void updateGenderSelection() {
        // Repeat taps on the same icon stop here, with no request and no second step-3 screen.
        if (selectedGender == savedGender){
            return;
        }

        // A value of 1 shows the male-selected pair of icons, and 2, or any other value, shows the
        // female-selected pair.
        if (selectedGender == 1) {
            maleIcon.setImageResource(2131689604);
            femaleIcon.setImageResource(2131689599);
        } else {
            maleIcon.setImageResource(2131689603);
            femaleIcon.setImageResource(2131689600);
        }

        // This is recorded before the request goes out, so the next tap on the same icon returns
        // early whatever the outcome of the request.
        savedGender = selectedGender;
        // Male is sent as 0, female as 1, as the profile reads them
        saveGender(savedGender == 1 ? 0 : 1);
    }


    /**
     * Sends sex as JSON in a profile update for the stored uid. On code 0 it stores sex locally
     * and opens step 3; a missing body, any other code or a network failure shows a failure toast.
     */
    public final void saveGender(final int sex) {
        final SharedPreferences sp_s = SharedPreUtil.getInstance().getPreferences();
        // Falls back to -1 when no uid is saved, and the request is still sent with that value.
        final long uid = sp_s.getLong("pOCXx_uid", -1);

        JSONObject sexJson = new JSONObject();
        try {
            sexJson.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = sexJson.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        UserApi userApi = ApiClient.getInstance().create(UserApi.class);
        userApi.updatePersonalInfo(uid, requestBody).enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfo = response.body();
                if (personalInfo != null && personalInfo.getCode() == 0){
                    // Stored locally only after the server has accepted it.
                    sp_s.edit().putInt("sex",sex).apply();

                    Intent intent = new Intent(InfoEditStep2Activity.this, InfoEditStep3Activity.class);
                    startActivity(intent);
                } else {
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
