/*
 * Lets the user invite others by sharing a link to their study profile. A header button opens an
 * InviteDialog whose five options lead to a QQ or Qzone share, a Weibo share, or a WeChatUtil
 * share with a picture. Every path builds the same link from the cached uid, name, avatar URL and
 * study target, plus the text in shareInput or a default. The Weibo and picture paths load an
 * image on a background thread and return to the UI thread to share. Tencent results come back
 * through onActivityResult and Weibo results through onNewIntent.
 */
package com.sd.tongzhuo.activities;

import com.jaeger.library.StatusBarUtil;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.InviteDialog;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InviteActivity extends BaseActivity {

    public EditText shareInput;
    /**
     * Loaded once in setupViews. It is -1 when no uid was saved, and that -1 then goes into the
     * share link.
     */
    public long userId; // 用户ID
    /**
     * Created and registered in setupViews. onNewIntent ignores Weibo results while it is still
     * null.
     */
    public WbShareHandler shareHandler;

    /**
     * Shared by the QQ and Qzone shares and by both Tencent result calls in onActivityResult. The
     * toasts use the application context, which does not depend on this activity still being
     * alive.
     */
    public IUiListener shareCallback = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError shareError) {
            Toast.makeText(MainApplication.getContext(), "分享出错", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void initStatusBar() {
        // Light mode gives dark status-bar icons over the widget background color, matching the
        // header's black text.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWidgetBg), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
    }

    public final void setupViews() {
        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        userId = sp.getLong("pOCXx_uid", -1);

        CustomBaseHeader header = findViewById(R.id.header);
        // 设置为黑字
        header.getTvRight().setTextColor(Color.BLACK);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });

        shareInput = findViewById(R.id.share_input);
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    /**
     * Logs an analytics event, then shows the dialog. The callbacks map options as follows: WeChat
     * goes to shareByKind 2 (Qzone), QQ to shareByKind 1 (QQ), SMS to the Weibo share, copy link
     * to shareWithAvatar 1 and other to shareWithAvatar 2.
     */
    public final void showShareDialog() {
        MobclickAgent.onEvent(this, "TAB_CIR_GROUP_SHARE");

        InviteDialog dialog = new InviteDialog();
        dialog.setListener(new InviteDialog.InviteDialogListener() {
            @Override
            public void onInviteWechat() {
                shareByKind(2, shareCallback);
            }

            @Override
            public void onInviteQq() {
                shareByKind(1, shareCallback);
            }

            @Override
            public void onInviteSms() {
                shareToWeibo(shareHandler);
            }

            @Override
            public void onInviteCopyLink() {
                shareWithAvatar(1);

            }

            @Override
            public void onInviteOther() {
                shareWithAvatar(2);
            }
        });
        dialog.show(getSupportFragmentManager(), "InviteDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Tencent SDK first, with shareCallback as the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareCallback);
        // For request 10100 with one of these three result codes, the intent data is also passed
        // to handleResultData, again with shareCallback.
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, shareCallback);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Null when setupViews has not run; in that case the intent is not treated as a Weibo
        // share result.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onWbShareCancel() {
                    Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onWbShareFail() {
                    Toast.makeText(MainApplication.getContext(), "分享失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * kind passes unchanged through AvatarShareTask to WeChatUtil.shareWeb. The dialog uses 1 for
     * copy link and 2 for other.
     */
    public final void shareWithAvatar(int kind) {
        // 为了防止阻塞主线程，需要开启新的线程执行
        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        String avatarUrl = sp.getString("avatarUrl", "");
        String username = sp.getString("username", "");
        String targetName = sp.getString("target", "");
        try {
            // Name and target are form-encoded, so Chinese text becomes %XX bytes and a space
            // becomes +. If encoding throws, the raw values are used.
            username = URLEncoder.encode(username, "UTF-8");
            targetName = URLEncoder.encode(targetName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fills the format string's placeholders in order: the literal prod, userId, the encoded
        // name, the stored avatar URL unencoded, and the encoded target.
        String shareUrl = String.format(
                getString(R.string.the_chain_before_friend_settings),
                "prod",
                userId,
                username,
                avatarUrl,
                targetName
        );

        // Reassigned after the link is built. The link keeps the user's own avatar, while the
        // picture loaded for the share is this fixed image on the docs host.
        avatarUrl = ApiClient.host(this, R.string.docs_host) + "avatar/2020/0601/74924e931d2e465d98eb0aaac5a0ea1d.png";

        String shareText = shareInput.getText().toString();
        if (TextUtils.isEmpty(shareText)) {
            // Used when the input is empty; shareByKind and shareToWeibo fall back to the same
            // text.
            shareText = "来学习来PK！我是绝对不会输的";
        }
        // AvatarShareTask loads the bitmap on this new thread and then posts the share back with
        // runOnUiThread.
        new Thread(new AvatarShareTask(this, avatarUrl, shareUrl, shareText, kind)).start();
    }

    /**
     * Kind 1 shares to QQ and kind 2 to Qzone, both with the link and text built below; any other
     * kind builds them and shares nothing. Tencent reports the outcome through onActivityResult to
     * the given listener.
     */
    public final void shareByKind(int kind, IUiListener listener) {
        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        String avatarUrl = sp.getString("avatarUrl", "");
        String username = sp.getString("username", "");
        String targetName = sp.getString("target", "");
        try {
            username = URLEncoder.encode(username, "UTF-8");
            targetName = URLEncoder.encode(targetName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String shareUrl = String.format(
                getString(R.string.the_chain_before_friend_settings),
                "prod",
                userId,
                username,
                avatarUrl,
                targetName
        );

        String shareText = shareInput.getText().toString();
        if (TextUtils.isEmpty(shareText)) {
            shareText = "来学习来PK！我是绝对不会输的";
        }
        if (kind == 1) {
            ShareUtil.shareToQQ(this,
                    "寻找共同学习的伙伴",
                    shareText, shareUrl,
                    listener
            );
        } else if (kind == 2) {
            ShareUtil.shareToQzone(this,
                    "寻找共同学习的伙伴",
                    shareText, shareUrl,
                    listener
            );
        }
    }

    /**
     * Builds the same link and text as the other paths, but uses the static logo on the docs host
     * as the thumbnail, not the user's avatar. WebShareTask loads it on a new thread, and
     * WebShareRunnable encodes it as PNG for WeiboShareUtil. The result then arrives through
     * onNewIntent.
     */
    public final void shareToWeibo(WbShareHandler handler) {
        // 这步操作比较耗时，需要使用异步操作执行其他动作

        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        String avatarUrl = sp.getString("avatarUrl", "");
        String username = sp.getString("username", "");
        String targetName = sp.getString("target", "");
        try {
            username = URLEncoder.encode(username, "UTF-8");
            targetName = URLEncoder.encode(targetName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String shareUrl = String.format(
                getString(R.string.the_chain_before_friend_settings),
                "prod",
                userId,
                username,
                avatarUrl,
                targetName
        );

        String shareText = shareInput.getText().toString();
        if (TextUtils.isEmpty(shareText)) {
            shareText = "来学习来PK！我是绝对不会输的";
        }
        new Thread(new WebShareTask(
                this,
                ApiClient.host(this, R.string.docs_host) + "static/icon-logo-qx.png",
                handler, shareText, shareUrl
        )).start();
    }
}
