/*
 * Lets the user pick a city and a school and saves both to the user's profile. On start it loads
 * the city tree from the server into cities and cityLists, which the location picker reads. It
 * wires the two selector rows and the skip and submit buttons to listener classes that hold this
 * activity and write its public fields. City comes back through CityPickerCallback and school
 * through onActivityResult. Submit calls saveLocation, which posts both values and then routes to
 * the main screen or the learn-target chooser; every network call here is an asynchronous Retrofit
 * call.
 */
package com.sd.tongzhuo.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity;
import com.sd.tongzhuo.user.bean.CityBean;
import com.sd.tongzhuo.user.bean.CityResponse;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterLocationSchoolActivity extends BaseActivity {

    /**
     * The location listener sets selectedTab to 1; lastSelectedTab records what the backgrounds
     * last showed so refreshTabBackgrounds can skip repeat work. Both start at 0.
     */
    public int lastSelectedTab;
    public int selectedTab;

    /**
     * Top-level entries and, at the same index, each entry's sublist; the picker and
     * CityPickerCallback rely on the two lists lining up index for index.
     */
    public List<CityBean> cities;
    public List<List<CityBean>> cityLists;
    /**
     * Written by CityPickerCallback and by the school result; SubmitClickListener will not save
     * while either one is empty.
     */
    public String city;
    public String school;

    public LinearLayout locationLayout;
    public LinearLayout schoolLayout;
    public TextView locationText;
    public TextView schoolText;

    /**
     * Read from preferences in initViews2, where -1 means no stored id; it is passed as is to the
     * update call.
     */
    public long userId;

    /**
     * Lists are created here so the picker and the callbacks never see null before the city
     * response fills them.
     */
    public EnterLocationSchoolActivity() {
        cities = new ArrayList<>();
        cityLists = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    @Override
    public void initViews() {
        loadCities();
        initViews2();
    }

    public final void initViews2() {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        CustomBaseHeader header = findViewById(R.id.header);
        locationText = findViewById(R.id.location_text);
        schoolText = findViewById(R.id.school_text);
        locationLayout = findViewById(R.id.select_location);
        locationLayout.setOnClickListener(new LocationClickListener(this));
        schoolLayout = findViewById(R.id.select_school);
        schoolLayout.setOnClickListener(new LocationSchoolClickListener(this));

        findViewById(R.id.tv_skip).setOnClickListener(new SkipClickListener(this));
        findViewById(R.id.tv_submit).setOnClickListener(new SubmitClickListener(this));

        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void loadCities() {
        // Fills both lists only for a non-null body with code 0 and a non-empty list; any other
        // response, and a network failure, leaves them empty.
        Call<CityResponse> call = ApiClient.getInstance().create(UserApi.class).getCities();
        call.enqueue(new Callback<CityResponse>() {

            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                CityResponse data = response.body();
                if (data != null && data.getCode() == 0) {
                    List<CityBean> cityList = data.getData();
                    if (cityList != null && cityList.size() > 0) {
                        cities.clear();
                        cities.addAll(cityList);

                        // Each top-level entry gets one sublist, an empty one when the server
                        // sends null, which keeps cityLists index-aligned with cities.
                        for (CityBean cityBean : cityList) {
                            List<CityBean> cityList1 = cityBean.getCityList();
                            if (cityList1 == null) {
                                cityList1 = new ArrayList<>();
                            }
                            cityLists.add(cityList1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends city and school as one JSON body to update the profile, then routes onward: to
     * MainActivity when a target is stored locally or the server has one, otherwise to the target
     * chooser.
     */
    public final void saveLocation() {
        // JSONObject.put with a null value drops the key, so a missing city or school would be
        // omitted from the body; submit checks both first.
        JSONObject params = new JSONObject();
        try {
            params.put("city", city);
            params.put("school", school);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = params.toString();
        // Sent as JSON text, e.g. {"city":"A B","school":"C"}, to the update endpoint for userId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Call<PersonalInfoResponse> call = ApiClient.getInstance().create(UserApi.class).updatePersonalInfo(userId, body);
        call.enqueue(new Callback<PersonalInfoResponse>() {

            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse data = response.body();
                if (data != null && data.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
                    // A locally stored learn target opens the main screen directly; without one,
                    // the profile is fetched to let the server decide.
                    String target = SharedPreUtil.getInstance().getPreferences().getString("target", "");
                    if (TextUtils.isEmpty(target)) {
                        Call<PersonalInfoResponse> infoCall = ApiClient.getInstance().create(UserApi.class).getPersonalInfo();
                        infoCall.enqueue(new Callback<PersonalInfoResponse>() {

                            @Override
                            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                                PersonalInfoResponse infoResponse = response.body();
                                if (infoResponse != null && infoResponse.getCode() == 0) {
                                    // No current learn-target name leads to the chooser and any
                                    // name to MainActivity; a failed fetch leaves the user here
                                    // with no message.
                                    if (TextUtils.isEmpty(infoResponse.getData().getCurrentLearnTargetName())) {
                                        Intent intent = new Intent(EnterLocationSchoolActivity.this, ChooseLearnTargetActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        startActivity(new Intent(EnterLocationSchoolActivity.this, MainActivity.class));
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(EnterLocationSchoolActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A null body or a non-zero code gets the same message as a network failure.
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Gives the selected row one background resource and the other row the other; selectedTab 1
     * marks location and any other value marks school. Because lastSelectedTab also starts at 0, a
     * first call with selectedTab 0 returns early and changes nothing.
     */
    public final void refreshTabBackgrounds() {
        if (selectedTab == lastSelectedTab) {
            return;
        }
        if (selectedTab == 1) {
            locationLayout.setBackgroundResource(2131230839);
            schoolLayout.setBackgroundResource(2131231042);
        } else {
            locationLayout.setBackgroundResource(2131231042);
            schoolLayout.setBackgroundResource(2131230839);
        }
        lastSelectedTab = selectedTab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 33 is the request code used when opening ChooseSchoolActivity
            if (requestCode == 33) {
                // A cancelled pick or missing data keeps the previous school, so submit may still
                // find it empty.
                if (data != null) {
                    school = data.getStringExtra("school");
                    schoolText.setText(school);
                }
            }
        }
    }

}
