/*
 * Opens a full-size preview of the profile avatar when it is tapped. It passes the activity's
 * current avatarUrl, which stays null until the profile request has loaded it.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.View;

public class AvatarPreviewClickListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public AvatarPreviewClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra("url", activity.avatarUrl);
        // From API 21 the avatar view animates into the preview as a shared element. The preview
        // screen's view must carry the same transition name for the animation to pair.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, new Pair<>(activity.avatarImage, "preview:photo:avatar"));
            ContextCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
