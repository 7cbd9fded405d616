/*
 * Centered dialog that shows the user's profile card and shares a link to that profile. Both
 * setPersonalInfo and setTargetInfo must be called before the view is created, since onCreateView
 * reads them without checks. share, which startShare also reaches, builds the link and text on the
 * calling thread. It then hands image loading and sending to ShareRunnable on a new thread, and
 * that work finishes through ShareResultRunnable on the UI thread.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.utils.TimeFormatter;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.UserTargetInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyZoneShareDialog extends DialogFragment {

    public PersonalInfo personalInfo;
    public UserTargetInfo targetInfo;

    /**
     * Static wrapper over share; the target passes through unchanged to ShareRunnable as the share
     * type.
     */
    public static void startShare(MyZoneShareDialog dialog, int target) {
        dialog.share(target);
    }

    public void setTargetInfo(UserTargetInfo targetInfo) {
        this.targetInfo = targetInfo;
    }


    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the display width, multiplied before dividing so integer arithmetic
        // keeps precision: a 1080 px display gives 1080 * 9 / 10 = 972 px.
        params.width = getActivity().
                getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_myzone_share, container, false);
        ImageView avatarView = root.findViewById(R.id.iv_avatar);
        Glide.with(getActivity())
                .load(personalInfo.getAvatarUrl())
                .into(avatarView);

        View wechatBtn = root.findViewById(R.id.rly_wechat_share_btn);
        wechatBtn.setOnClickListener(new MyZoneShareClickListener(this));
        TextView textView = root.findViewById(R.id.tv_user_slogan);
        textView.setText(String.format(getString(R.string.me_slogan), personalInfo.getCurrentLearnTargetName()));

        textView = root.findViewById(R.id.tv_learning_days);
        // Fills the medal text with the number of days since the target's creation time, as
        // computed by TimeFormatter.daysSince, followed by the target name.
        textView.setText(String.format(getString(R.string.medal_desc),
                TimeFormatter.daysSince(targetInfo.getCreateTime()),
                personalInfo.getCurrentLearnTargetName()));


        textView = root.findViewById(R.id.tv_study_hour);
        textView.setText(String.format(getString(R.string.tv_get_rank), targetInfo.getStudyHours()));

        return root;
    }

    public final void share(int target) {
        String name = personalInfo.getName();
        String enName = "";
        String enSubject = personalInfo.getCurrentLearnTargetName();
        // Name and subject are URL-encoded because they are substituted into the share link. If
        // encoding throws, the name stays empty and the subject keeps its raw value, though Java
        // requires every platform to support UTF-8.
        try {
            enName = URLEncoder.encode(name, "UTF-8");
            enSubject  = URLEncoder.encode(enSubject, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String avatarUrl = personalInfo.getAvatarUrl();
        // The template receives, in order, the literal "prod", the user id, the encoded name, the
        // raw avatar URL and the encoded subject.
        String url = String.format(getString(R.string.template_user_share_link), "prod", personalInfo.getId(), enName, avatarUrl, enSubject);
        String dec = String.format(getString(R.string.person_share_text), name);
        // A new thread keeps ShareRunnable's bitmap loading off the UI thread; the title is a
        // fixed string and target becomes the share type.
        new Thread(
                new ShareRunnable(MyZoneShareDialog.this,
                        url, "寻找共同学习的伙伴",
                        dec,
                        target
                )
        ).start();
    }

}
