/*
 * Shows a centred popup that back presses and outside taps cannot close, so its two button
 * listeners are the only controls. The ad button goes to AddSaltAdClickListener and the close
 * button goes to OpenDayDismissClickListener. The url and title have to be set through setUrl and
 * setTitle before the ad button is clicked, because the listener reads these public fields at that
 * moment.
 */
package com.sd.tongzhuo.widgets;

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

import com.sd.tongzhuo.R;

public class LearnOpenDayDialog extends DialogFragment {

    public String url;
    public String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWidthDialogAnim);
        // Turns off dismissal by back press and outside touch.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_learn_open_day, container, false);
        root.findViewById(R.id.btn_add_salt_ad).setOnClickListener(new AddSaltAdClickListener(this));
        root.findViewById(R.id.btn_close).setOnClickListener(new OpenDayDismissClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses 80% of the display width; for example, a display 1080 pixels wide gives 864 pixels,
        // with the int cast truncating any fraction.
        params.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.8D);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
