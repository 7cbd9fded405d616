/*
 * Handles the user's own profile, fetched when a friend's learning icon is tapped, and decides
 * whether to join that friend's room. With code 0 and status 3, it shows a toast asking the user
 * to end the mic-link first. Any other status asks the home activity, reached through the adapter,
 * to join the room stored on the clicked friend's bean.
 */
package com.sd.tongzhuo.learntimeroom;

import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartClassCallback implements Callback<PersonalInfoResponse> {

    public final StartClassClickListener clickListener;

    public StartClassCallback(StartClassClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
        // A failed request, a null body or a non-zero code ends silently, with no toast and no
        // join.
        PersonalInfoResponse response1 = response.body();
        if (response1 != null) {
            if (response1.getCode() == 0) {
                PersonalInfo personalInfo = response1.getData();
                int status = personalInfo.getStatus();
                if (status == 3) {
                    Toast.makeText(MainApplication.getContext(), "您正在连麦中，请先结束连麦再发起计时~", Toast.LENGTH_LONG).show();
                } else {
                    // 好友加入房间
                    int roomId = clickListener.bean.getRoomId();
                    LearnTimeRoomHomeActivity.requestJoinRoom(clickListener.friendListAdapter.activity, roomId);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
        // nothing

    }
}
