/*
 * Fills the current user's card from one getPersonalInfo request. initContent wires the close view
 * to finish, then enqueues the request. The callback fills the avatar, name, signature and target
 * views only on a successful reply. Views are looked up by id inside the callback, so the layout
 * must already be set when the reply arrives.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's own card in the study rooms: avatar, name, sign and learn target. */
public class LearnTimeRoomPersonInfoActivity extends BaseLandspaceActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_room_person_info;
    }

    @Override
    public void initContent() {
        // Closing only finishes; the request below is not cancelled here.
        findViewById(R.id.close_iv).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        // The request starts as soon as content is set up, with no arguments: it always asks for
        // the current user's own info.
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse body = response.body();
                // The isFinishing check skips updates when the reply comes after closing; a null
                // body, a nonzero code or null data also leave the views as laid out.
                if (body != null && body.getCode() == 0 && body.getData() != null && !isFinishing()) {
                    PersonalInfo info = body.getData();
                    // Glide is bound to this activity, so the load follows its lifecycle.
                    Glide.with(LearnTimeRoomPersonInfoActivity.this).load(info.getAvatarUrl()).into((ImageView) findViewById(R.id.avatar_iv));
                    ((TextView) findViewById(R.id.name_tv)).setText(info.getName());
                    ((TextView) findViewById(R.id.signature_tv)).setText(info.getPersonalSign());
                    ((TextView) findViewById(R.id.target_tv)).setText(info.getCurrentLearnTargetName());
                }
            }

            // A failed request leaves the card empty with no error shown.
            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
            }
        });
    }
}
