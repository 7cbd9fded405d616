/*
 * Profile editing screen. It loads the current profile from intent extras, changes each field
 * through its own click listener, and posts the entire profile to the server after every single
 * change. Name and school are edited in other activities and come back through onActivityResult
 * with request codes 33 and 34. The avatar comes back from the picture selector with 188 and is
 * uploaded before the profile is saved. A successful save caches avatar and name in shared
 * preferences and posts an EventBus message.
 */
package com.sd.tongzhuo.activities;

import retrofit2.Call;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.bean.CityBean;
import com.sd.tongzhuo.user.bean.CityResponse;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.user.bean.UploadAvatarResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料
 */
public class EditPersonInfoActivity extends BaseActivity {

    public CustomBaseHeader header;
    public TextView nameView, sexView, birthdayView, identityView, cityView,schoolView;
    public ImageView avatarView;

    public long userId;
    /**
     * Current profile values. saveProfile sends all of them each time, including fields that are
     * not being edited.
     */
    public String name, avatarUrl, birthday, identityText;
    /**
     * Key sent to the server, set by IdentityPickListener; identityText only holds the label shown
     * on screen.
     */
    public String identityFlag;
    /**
     * SexPickerListener stores the picker index directly, so the picker's entry order must follow
     * this mapping.
     */
    public int sex; // 0 男，1 女
    public String sexText;
    public String city;
    public String school;

    /**
     * Lines up by index with cityLists: entry i there holds the nested cities of entry i here.
     * loadCities fills both lists, and the city picker reads them.
     */
    public List<CityBean> cities = new ArrayList<>();
    public List<List<CityBean>> cityLists = new ArrayList<>();

    /**
     * Created in uploadAvatar and dismissed in both of its callbacks.
     */
    public ProgressDialog uploadDialog;

    // Static accessors used by the click and picker listeners
    public static TextView getNameView(EditPersonInfoActivity activity) {
        return activity.nameView;
    }

    public static TextView getSexView(EditPersonInfoActivity activity) {
        return activity.sexView;
    }

    public static String getCity(EditPersonInfoActivity activity) {
        return activity.city;
    }

    public static TextView getCityView(EditPersonInfoActivity activity) {
        return activity.cityView;
    }

    public static String getAvatarUrl(EditPersonInfoActivity activity) {
        return activity.avatarUrl;
    }

    public static String getName(EditPersonInfoActivity activity) {
        return activity.name;
    }

    public static void triggerPostUpdateEvent(EditPersonInfoActivity activity) {
        activity.postUpdateEvent();
    }

    public static ProgressDialog getUploadDialog(EditPersonInfoActivity activity) {
        return activity.uploadDialog;
    }

    public static void triggerSaveProfile(EditPersonInfoActivity activity) {
        activity.saveProfile();
    }

    public static TextView getBirthdayView(EditPersonInfoActivity activity) {
        return activity.birthdayView;
    }

    public static TextView getIdentityView(EditPersonInfoActivity activity) {
        return activity.identityView;
    }

    public static List getCities(EditPersonInfoActivity activity) {
        return activity.cities;
    }

    public static List getCityLists(EditPersonInfoActivity activity) {
        return activity.cityLists;
    }

    /**
     * Like the other setters, returns the value it stores, so a call can also be used as an
     * expression.
     */
    public static String setCity(EditPersonInfoActivity activity, String city) {
        activity.city = city;
        return city;
    }

    public static String setAvatarUrl(EditPersonInfoActivity activity, String avatarUrl) {
        activity.avatarUrl = avatarUrl;
        return avatarUrl;
    }

    public static String setBirthday(EditPersonInfoActivity activity, String birthday) {
        activity.birthday = birthday;
        return birthday;
    }

    public static String setIdentityFlag(EditPersonInfoActivity activity, String identityFlag) {
        activity.identityFlag = identityFlag;
        return identityFlag;
    }

    public static void triggerWriteProfilePrefs(EditPersonInfoActivity activity, String avatarUrl, String name) {
        activity.writeProfilePrefs(avatarUrl, name);
    }

    public static int setSex(EditPersonInfoActivity activity, int sex) {
        activity.sex = sex;
        return sex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        // Order matters: views must be bound before loadIntentData writes into them and before
        // bindListeners attaches to them.
        bindViews();
        loadIntentData();
        bindListeners();
        loadCities();
    }

    @Override
    public void releaseResources() {

    }

    public final void bindViews() {
        SharedPreferences prefs = SharedPreUtil.getInstance().getPreferences();
        // This id identifies the account in updatePersonalInfo; it is -1 when none is stored.
        userId = prefs.getLong("pOCXx_uid", -1L);

        header = findViewById(R.id.header);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        sexView = findViewById(R.id.tv_sex);
        birthdayView = findViewById(R.id.tv_birthday);
        identityView = findViewById(R.id.tv_identity);
        cityView = findViewById(R.id.tv_city);
        schoolView = findViewById(R.id.tv_school);
    }

    /**
     * 监听全部放在这里
     */
    public final void bindListeners() {
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                // Back only closes the screen; each change has already been sent when it was made.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The avatar, city and school listeners sit on whole row layouts; the others sit on the
        // value text views.
        findViewById(R.id.layout_avatar).setOnClickListener(new AvatarClickListener(this));

        nameView.setOnClickListener(new NameClickListener(this));

        sexView.setOnClickListener(new SexClickListener(this));

        birthdayView.setOnClickListener(new BirthdayClickListener(this));

        identityView.setOnClickListener(new IdentityClickListener(this));

        findViewById(R.id.layout_city).setOnClickListener(new CityClickListener(this));

        findViewById(R.id.layout_school).setOnClickListener(new SchoolClickListener(this));
    }

    public final void loadCities() {
        // Fetches the city tree once when the screen opens. A failed request or a non-zero code
        // leaves both lists as they were, empty at first.
        ApiClient.getInstance().create(UserApi.class)
                .getCities()
                .enqueue(new Callback<CityResponse>() {
                    @Override
                    public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                        CityResponse o = response.body();
                        if (o != null && o.getCode() == 0) {
                            List<CityBean> data = o.getData();
                            if (data != null && data.size() > 0) {
                                cities.clear();
                                cities.addAll(data);
                                for (CityBean cityBean : data) {
                                    List<CityBean> cityList1 = cityBean.getCityList();
                                    // A null nested list becomes an empty one, so cityLists keeps
                                    // one entry per top-level city and the indexes stay lined up.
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

    public final void loadIntentData() {

        Intent intent = getIntent();
        // A missing string extra comes back as null; a missing sex defaults to 0.
        avatarUrl = intent.getStringExtra("avatar");
        Glide.with(this)
                .load(avatarUrl)
                .into(avatarView);

        name = intent.getStringExtra("name");
        nameView.setText(name);

        sex = intent.getIntExtra("sex", 0);
        // Any value other than 0 gets the second label.
        sexText = (sex == 0) ? "男" : "女";
        sexView.setText(sexText);

        birthday = intent.getStringExtra("birth");
        birthdayView.setText(birthday);

        identityText = intent.getStringExtra("identity");
        identityView.setText(identityText);

        identityFlag = intent.getStringExtra("identityFlag");

        city = intent.getStringExtra("city");

        school = intent.getStringExtra("school");

        // An empty or missing city or school shows placeholder text in the view, while the field
        // itself stays empty.
        if(TextUtils.isEmpty(city)){
            cityView.setText("暂未选择");
        }else{
            cityView.setText(city);
        }

        if(TextUtils.isEmpty(school)){
            schoolView.setText("暂未选择");
        }else{
            schoolView.setText(school);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the shown values and the fields stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 33:
                    // The field and the view are both updated before saving, so the request
                    // carries the new name.
                    String newName = data.getStringExtra("name");
                    nameView.setText(newName);
                    name = newName;
                    saveProfile();
                    break;
                case 34:
                    String newSchool = data.getStringExtra("school");
                    schoolView.setText(newSchool);
                    school = newSchool;
                    saveProfile();
                    break;
                case 188:
                    // Uses only the first entry, since the picker allowed one image, and takes its
                    // cropped path, since cropping was on.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = selectList.get(0).getCutPath();
                    Glide.with(this)
                            .load(path)
                            .into(avatarView);

                    File file = new File(path);
                    // The extension becomes both the MIME subtype and the uploaded file name. For
                    // example, a path ending in crop.jpg gives image/jpg and a name of the current
                    // time in milliseconds followed by .jpg.
                    String suffix = path.substring(path.lastIndexOf(".") + 1);
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    RequestBody uploadBody = RequestBody.create(
                            MediaType.parse("image/" + suffix),
                            file);
                    String fileName = System.currentTimeMillis() + "." + suffix;
                    builder.addFormDataPart("file", fileName, uploadBody);

                    // The avatar view already shows the local file; the profile is saved only
                    // after the upload returns a URL.
                    uploadAvatar(builder.build());
                    break;
            }
        }
    }

    public final void uploadAvatar(RequestBody body) {
        uploadDialog = ProgressDialog.show(this, "", "图片上传中...");
        ApiClient.getInstance().create(UserApi.class)
                .uploadAvatar(body)
                .enqueue(new Callback<UploadAvatarResponse>() {
                    @Override
                    public void onResponse(Call<UploadAvatarResponse> call, Response<UploadAvatarResponse> response) {

                        // Closed on every response, before the result is checked.
                        uploadDialog.dismiss();
                        UploadAvatarResponse bean = response.body();
                        if (bean != null) {
                            // Only code 0 with a non-empty URL replaces avatarUrl and saves the
                            // profile. Code 14001 shows a toast asking for another image, and any
                            // other code shows nothing.
                            if (bean.getCode() == 0) {
                                String url = bean.getData();
                                if (!TextUtils.isEmpty(url)) {
                                    avatarUrl = url;
                                    saveProfile();
                                }
                            } else if(bean.getCode() == 14001){
                                Toast.makeText(getApplicationContext(),"检测到违规图片，请重新上传！",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),"图片上传失败，请稍后重试！",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadAvatarResponse> call, Throwable t) {
                        uploadDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"图片上传失败，请稍后重试！",Toast.LENGTH_LONG).show();
                    }
                });
    }

    public final void saveProfile() {
        // The request always carries every field, not only the one just changed, so the server
        // gets the whole profile as this screen holds it.
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a field that is null is
            // left out of the JSON instead of being sent as null.
            jsonObject.put("avatarUrl", avatarUrl);
            jsonObject.put("birthday", birthday);
            // The server receives identityFlag, not the shown identityText.
            jsonObject.put("identity", identityFlag);
            jsonObject.put("name", name);
            jsonObject.put("sex", sex);
            jsonObject.put("city", city);
            jsonObject.put("school", school);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The request runs asynchronously; the toast, the cache and the event follow only in the
        // callbacks.
        ApiClient.getInstance().create(UserApi.class)
                .updatePersonalInfo(userId, body)
                .enqueue(new Callback<PersonalInfoResponse>() {
                    @Override
                    public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                        PersonalInfoResponse personalInfo = response.body();
                        if (personalInfo != null && personalInfo.getCode() == 0) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();

                            // 保存本地
                            writeProfilePrefs(avatarUrl, name);

                            // 发送修改通知
                            postUpdateEvent();
                        } else {
                            Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Two separate edits, each written in the background by apply().
     */
    public final void writeProfilePrefs(String avatarUrl, String name) {
        SharedPreferences prefs = SharedPreUtil.getInstance().getPreferences();
        prefs.edit().putString("avatarUrl", avatarUrl).apply();
        prefs.edit().putString("username", name).apply();
    }

    public final void postUpdateEvent() {
        // Notifies subscribers on the default EventBus, using message type 1, that the profile was
        // changed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(1));
    }
}
