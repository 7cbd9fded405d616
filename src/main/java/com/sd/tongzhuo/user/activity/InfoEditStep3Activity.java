/*
 * Third step of profile editing, where the user picks one of four identity images. Each image's
 * click listener sets selectedIdentity (1 to 4) and calls updateIdentityImages. That method swaps
 * the checked and unchecked pictures, records the choice in appliedIdentity and calls
 * submitIdentity. submitIdentity sends the matching identity string to the user API. On success it
 * saves the string in shared preferences and opens EnterLocationSchoolActivity.
 */
package com.sd.tongzhuo.user.activity;

import retrofit2.Call;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.activities.EnterLocationSchoolActivity;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoEditStep3Activity extends BaseActivity {

    /**
     * Choice just made by a listener: 1 primary and middle school, 2 college student, 3 office
     * worker, 4 liberals.
     */
    public int selectedIdentity;
    public ImageView primarySchoolImage;
    public ImageView collegeImage;
    public ImageView officeWorkerImage;
    public ImageView liberalsImage;

    /**
     * Choice currently drawn as checked; it starts at 0, so the first pick resets no image.
     */
    public int appliedIdentity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_edit_step3_layout;
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        // White status bar with alpha 0, and light mode so its icons draw dark on the white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Wires the header and gives each identity image a listener holding this activity, which the
     * listener writes back into through selectedIdentity.
     */
    public final void bindViews() {
        CustomBaseHeader header = findViewById(R.id.headerView);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                InfoEditStep3Activity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        primarySchoolImage = findViewById(R.id.primarySchoolImage);
        primarySchoolImage.setOnClickListener(new PrimaryAndMiddleSchoolClickListener(this));

        collegeImage = findViewById(R.id.collegeImage);
        collegeImage.setOnClickListener(new CollegeStudentClickListener(this));

        officeWorkerImage = findViewById(R.id.officeWorkerImage);
        officeWorkerImage.setOnClickListener(new OfficeWorkerClickListener(this));

        liberalsImage = findViewById(R.id.liberalsImage);
        liberalsImage.setOnClickListener(new LiberalsClickListener(this));
    }

    public final void updateIdentityImages() {
        // Tapping the image that is already checked changes nothing and sends no request.
        if (selectedIdentity == appliedIdentity) {
            return;
        }

        // Highlight the new choice and reset the image of the previous one
        if (selectedIdentity == 1) {
            primarySchoolImage.setImageResource(R.drawable.bg_primary_and_middle_school_checked);
            // Only the previously applied image is reset. For example, with applied 2, selecting 1
            // checks the school image and unchecks the college one, while the office and liberals
            // images are left as they are.
            switch (appliedIdentity){
                case 2:
                    collegeImage.setImageResource(R.drawable.bg_college_student_unchecked);
                    break;
                case 3:
                    officeWorkerImage.setImageResource(R.drawable.bg_office_worker_unchecked);
                    break;
                case 4:
                    liberalsImage.setImageResource(R.drawable.bg_liberals_unchecked);
                    break;
            }
        }else if (selectedIdentity == 2){
            collegeImage.setImageResource(R.drawable.bg_college_student_checked);
            switch (appliedIdentity){
                case 1:
                    primarySchoolImage.setImageResource(R.drawable.bg_primary_and_middle_school_unchecked);
                    break;
                case 3:
                    officeWorkerImage.setImageResource(R.drawable.bg_office_worker_unchecked);
                    break;
                case 4:
                    liberalsImage.setImageResource(R.drawable.bg_liberals_unchecked);
                    break;
            }
        }else if (selectedIdentity == 3){
            officeWorkerImage.setImageResource(R.drawable.bg_office_worker_checked);
            switch (appliedIdentity){
                case 1:
                    primarySchoolImage.setImageResource(R.drawable.bg_primary_and_middle_school_unchecked);
                    break;
                case 2:
                    collegeImage.setImageResource(R.drawable.bg_college_student_unchecked);
                    break;
                case 4:
                    liberalsImage.setImageResource(R.drawable.bg_liberals_unchecked);
                    break;
            }
        }else if (selectedIdentity == 4){
            liberalsImage.setImageResource(R.drawable.bg_liberals_checked);
            switch (appliedIdentity){
                case 1:
                    primarySchoolImage.setImageResource(R.drawable.bg_primary_and_middle_school_unchecked);
                    break;
                case 2:
                    collegeImage.setImageResource(R.drawable.bg_college_student_unchecked);
                    break;
                case 3:
                    officeWorkerImage.setImageResource(R.drawable.bg_office_worker_unchecked);
                    break;
            }
        }

        // Recorded before the request goes out, so the next click compares against this choice.
        appliedIdentity = selectedIdentity;

        // Maps the choice to the value the server receives; for example, 3 becomes
        // "office_worker".
        String identity = "";
        switch (selectedIdentity){
            case 1:
                identity = "primary_and_middle_school";
                break;
            case 2:
                identity = "college_student";
                break;
            case 3:
                identity = "office_worker";
                break;
            case 4:
                identity = "liberals";
                break;
        }

        submitIdentity(identity);
    }

    /**
     * Posts {"identity": identity} for the stored user id and reacts asynchronously. Retrofit runs
     * the callback on Android's main thread, so it can show toasts and start activities directly.
     */
    public final void submitIdentity(final String identity) {
        final SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();

        // Read from the same preferences that the success path writes to; -1 is passed when no id
        // is stored.
        long userId = preferences.getLong("pOCXx_uid", -1);
        JSONObject jsonObject = new JSONObject();
        try {
            // If put failed, the catch only prints the trace and an empty object is sent.
            jsonObject.put("identity", identity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);

        ApiClient.getInstance()
                .create(UserApi.class)
                .updatePersonalInfo((long) userId, body)
                .enqueue(new Callback<PersonalInfoResponse>() {
                    @Override
                    public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                        PersonalInfoResponse infoResponse = response.body();
                        // A null body covers an unsuccessful HTTP status, and a code other than 0
                        // is treated as a rejection; either case only shows the failure toast.
                        if (infoResponse == null || infoResponse.getCode() != 0) {
                            Toast.makeText(getApplicationContext(), "提交个人信息失败", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The identity is saved locally only after the server accepts it, and then
                        // the next setup screen opens.
                        preferences.edit().putString("identity", identity).apply();
                        Intent intent = new Intent(InfoEditStep3Activity.this, EnterLocationSchoolActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                        // A network or conversion failure gives the same toast; nothing is stored
                        // and no screen opens.
                        Toast.makeText(getApplicationContext(), "提交个人信息失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
