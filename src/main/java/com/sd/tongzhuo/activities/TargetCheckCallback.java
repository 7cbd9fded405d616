package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used after a skip: it opens the learn-target chooser when the profile has no current target
 * name, and the main screen when it has one.
 */
public class TargetCheckCallback implements Callback<PersonalInfoResponse> {

	public final SkipClickListener listener;

	public TargetCheckCallback(SkipClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
		PersonalInfoResponse infoResponse = response.body();
		// A failed call or a non-zero code leaves the user on this screen with no message.
		if (infoResponse != null && infoResponse.getCode() == 0) {
			// Assumes getData() is non-null whenever the code is 0.
			if (TextUtils.isEmpty(infoResponse.getData().getCurrentLearnTargetName())) {
				Intent intent = new Intent(listener.activity, ChooseLearnTargetActivity.class);
				listener.activity.startActivity(intent);
				listener.activity.finish();
			} else {
				listener.activity.startActivity(new Intent(listener.activity, MainActivity.class));
				listener.activity.finish();
			}
		}
	}

	@Override
	public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {

	}
}
