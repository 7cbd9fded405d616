/*
 * Shows a centred dialog fragment with no title: a line of text whose two document titles are
 * tappable links to PrivacyActivity, plus confirm and cancel buttons. onCreate sets the style,
 * onCreateView builds the linked text and attaches DenyConfirmClickListener and
 * DenyCancelClickListener, and onActivityCreated sizes the window. Those listeners read the
 * DenyCallback through getListener, call onConfirm or onCancel when it is present, then dismiss.
 * The host supplies the callback through setListener, and this class keeps it only in a plain
 * field.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.PrivacyActivity;

public class UserTermsDenyDialog extends DialogFragment {

    /**
     * Null until setListener is called; each click handler checks for null before using it, so a
     * missing callback only skips the notification.
     */
    public DenyCallback listener;

    /**
     * Static accessor that the button listener classes use to reach the callback at click time; a
     * null dialog argument throws NullPointerException.
     */
    public static DenyCallback getListener(UserTermsDenyDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The dialog window exists by this point, so it can be resized here. Its width is 80% of
        // the display width, truncated to an int: a 1080-pixel display gives 864. The height wraps
        // the content, and the window is centred.
        double width = display.getWidth();
        lp.width = (int) (width * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why this call is in
        // onCreate. STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view itself.
        View root = inflater.inflate(R.layout.dialog_user_deny_terms, container, false);
        TextView termsText = root.findViewById(R.id.content);
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append("若不同意");
        // The int passed with each title becomes the "type" extra sent to PrivacyActivity: 2 for
        // this title, 1 for the next one.
        spanText.append(createClickableText("《未成年人隐私权保护政策》", 2));
        spanText.append("和");
        spanText.append(createClickableText("《同桌APP用户协议》", 1));
        spanText.append("，将退出同桌");
        termsText.setText(spanText);
        // A transparent highlight hides the background that would otherwise flash behind a tapped
        // link.
        termsText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Each listener keeps a reference to this fragment and reads the callback only when
        // clicked, so setListener can be called before or after the view is built.
        root.findViewById(R.id.confirm).setOnClickListener(new DenyConfirmClickListener(this));
        root.findViewById(R.id.cancel).setOnClickListener(new DenyCancelClickListener(this));
        return root;
    }

    public interface DenyCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * Replaces any earlier callback. Passing null stops the notifications, but both buttons still
     * dismiss.
     */
    public void setListener(DenyCallback listener) {
        this.listener = listener;
    }

    /**
     * Wraps content in a ClickableSpan that covers its full length. A tap starts PrivacyActivity
     * with type as an int extra, using the fragment's getActivity and startActivity, so the
     * fragment must be attached. The link is drawn in the orange colour resource with no
     * underline.
     */
    public SpannableString createClickableText(String content, final int type) {
        SpannableString spannedString = new SpannableString(content);
        ClickableSpan textSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added later at either end outside the link.
        spannedString.setSpan(textSpan, 0, spannedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }
}
