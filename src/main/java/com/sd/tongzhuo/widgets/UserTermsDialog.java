/*
 * Shows a centred, untitled, non-cancelable terms dialog fragment. It holds a WebView that loads
 * the privacy page from the docs host, a checkbox, a line of text whose two document titles link
 * to PrivacyActivity, and agree and disagree buttons. onCreate sets the style and cancelability,
 * onCreateView loads the page and attaches the button listeners, and onActivityCreated sizes the
 * window. Those listeners reach the TermsCallback through getListener. Disagreeing notifies
 * onCancel and leaves the dialog showing.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckBox;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.PrivacyActivity;
import com.sd.tongzhuo.utils.ApiClient;

public class UserTermsDialog extends DialogFragment {

    /**
     * Null until setListener is called; both button listeners check for null before calling it.
     */
    public TermsCallback listener;

    /**
     * Static accessor that CheckedAgreeClickListener and DisagreeClickListener use to read the
     * callback when clicked.
     */
    public static TermsCallback getListener(UserTermsDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        double width = display.getWidth();
        // Same sizing as the deny dialog: a 720-pixel display gives a 576-pixel window, with
        // wrapped height and centred gravity.
        lp.width = (int) (width * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
        // Not cancelable, so back and outside touches cannot close it. Only the confirm-button path
        // calls dismiss.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_user_terms, container, false);
        // The view with this id must be a WebView in dialog_user_terms; if the id is absent,
        // findViewById returns null and the next call throws.
        WebView webView = root.findViewById(2131362850);
        // Links inside the policy page are not followed
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the URL has been handled, so it stays on
                // the current page.
                return true;
            }
        });
        // The URL is the ApiClient.host result for docs_host with docs/privacy.html appended
        // directly, so the host string needs its own trailing slash.
        webView.loadUrl(ApiClient.host(getActivity(), R.string.docs_host) + "docs/privacy.html");
        AppCompatCheckBox checkBox = root.findViewById(R.id.radio);
        TextView termsText = root.findViewById(R.id.content);
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append("我已阅读");
        // The int passed with each title becomes the "type" extra for PrivacyActivity: 2 here and
        // 1 for the second title.
        spanText.append(createClickableText("《未成年人隐私权保护政策》", 2));
        spanText.append("和");
        spanText.append(createClickableText("《同桌APP用户协议》", 1));
        termsText.setText(spanText);
        // The transparent highlight hides the tap background, and LinkMovementMethod is what makes
        // taps reach the ClickableSpans.
        termsText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // This listener calls onCancel but never dismisses, so closing the dialog is left to the
        // callback.
        root.findViewById(R.id.cancel).setOnClickListener(new DisagreeClickListener(this));
        // Only agreeing checks the checkbox, and it reaches onConfirm only when the box is
        // ticked.
        root.findViewById(R.id.confirm).setOnClickListener(new CheckedAgreeClickListener(this, checkBox));
        return root;
    }

    public interface TermsCallback {
        void onConfirm();
        void onCancel();
    }

    public void setListener(TermsCallback listener) {
        // Set this before the dialog is shown. With no callback, disagree does nothing at all, and
        // agree still dismisses once the box is ticked.
        this.listener = listener;
    }

    /**
     * Builds a link covering all of content. A tap starts PrivacyActivity with type as an int
     * extra through the fragment's startActivity, so the fragment must be attached. The link is
     * drawn orange with no underline.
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
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link.
        spannedString.setSpan(textSpan, 0, spannedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }
}
