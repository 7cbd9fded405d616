/*
 * Shows the user's invite codes, how many are still unused and the reward for inviting, and lets
 * each unused code be shared to QQ, Qzone, Weibo, WeChat or the clipboard. setupViews wires the
 * views, the list, the adapter and the SDK handlers, then loadInviteCodes fetches the list and
 * fills inviteCodes, the count and the tip text. Tapping an unused row leads to showShareDialog.
 * Each of its actions first asks the server whether the code is still valid and only then calls
 * one of the share methods. QQ results come back through onActivityResult and Weibo results
 * through onNewIntent, and both are reported as toasts.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.utils.WeChatUtil;
import com.sd.tongzhuo.utils.ShareImageUtil;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;
import com.jaeger.library.StatusBarUtil;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareUtil;
import common.app.base.util.ViewAnimUtil;
import com.sd.tongzhuo.utils.WeiboShareUtil;
import com.tencent.tauth.Tencent;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.CheckInviteCodeResponse;
import com.sd.tongzhuo.user.bean.InviteCodeBean;
import com.sd.tongzhuo.user.bean.InviteCodeData;
import com.sd.tongzhuo.user.bean.InviteCodeListResponse;
import com.sd.tongzhuo.widgets.UserInviteShareDialog;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteNewCodeActivity extends BaseActivity {
    /**
     * Shows the number of unused codes; it is written only after a load that returns a non-empty
     * list.
     */
    public TextView codeCountView;
    public TextView tipView;
    /**
     * Backing list that the adapter reads directly. loadInviteCodes refills it in place with clear
     * and addAll, so the adapter keeps the same reference.
     */
    public List<InviteCodeBean> inviteCodes;
    public InviteCodeAdapter adapter;

    /**
     * Created and registered in setupViews; onNewIntent passes incoming intents to it to get Weibo
     * share results.
     */
    public WbShareHandler weiboShareHandler;

    /**
     * Shared by the QQ and Qzone shares and by onActivityResult, so one set of toasts reports
     * results for both targets.
     */
    public IUiListener shareCallback;

    @Override
    public int getLayoutId() {
        return 2131558466;
    }

    @Override
    public void initStatusBar() {
        // White status bar with light mode, so the status icons stay readable on the white
        // background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        setupViews();
    }

    /**
     * inviteCodes is created before the adapter is attached and before loadInviteCodes starts.
     * getItemCount and the response callback both use it, so a null list at that point would crash
     * the first layout pass.
     */
    public final void setupViews() {
        // Toasts for QQ and Qzone share outcomes: success, cancel and error.
        shareCallback = new IUiListener() {
            @Override public void onComplete(Object obj) {
                Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override public void onCancel() {
                Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
            }

            @Override public void onError(UiError uiError) {
                Toast.makeText(MainApplication.getContext(), "分享出错", Toast.LENGTH_LONG).show();
            }
        };

        ViewAnimUtil.startScaleAnimation((ImageView) findViewById(R.id.iv_invite_code_share_icon), 0.99f, 1.01f, 20, 2000);

        codeCountView = (TextView) findViewById(R.id.tv_invite_code_count);
        tipView = (TextView) findViewById(R.id.tv_invite_code_tip);

        inviteCodes = new ArrayList<InviteCodeBean>();
        RecyclerView recyclerInviteCode = (RecyclerView) findViewById(R.id.rv_invite_code_list);
        recyclerInviteCode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InviteCodeAdapter();
        recyclerInviteCode.setAdapter(adapter);

        // The close control finishes this activity through CloseClickListener.
        findViewById(R.id.iv_invite_code_2_close).setOnClickListener(new CloseClickListener(this));
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();

        loadInviteCodes();
    }

    /**
     * Every result is passed to the Tencent SDK first. For request code 10100 with one of the
     * three listed result codes, handleResultData is also called, so those results reach
     * shareCallback as well.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, shareCallback);
        if (requestCode == 10100) {
            if (resultCode == 10103
                || resultCode == 10104
                || resultCode == 11103) {
                Tencent.handleResultData(data, shareCallback);
            }
        }
    }

    /**
     * Weibo share results arrive as a new intent. The null check covers an intent delivered before
     * setupViews has created the handler, and each outcome shows a toast.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboShareHandler != null) {
            weiboShareHandler.doResultIntent(intent, new WbShareCallback() {
                @Override public void onWbShareSuccess() {
                    Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
                }

                @Override public void onWbShareCancel() {
                    Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
                }

                @Override public void onWbShareFail() {
                    Toast.makeText(MainApplication.getContext(), "分享失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Nothing changes on a null body, a non-zero result code, missing data or an empty list, so
     * the screen keeps whatever it showed before. Network failures are ignored entirely.
     */
    public final void loadInviteCodes() {
        Call<InviteCodeListResponse> call = ApiClient.getInstance().create(UserApi.class).getInviteCodeList();
        call.enqueue(new Callback<InviteCodeListResponse>() {
            @Override public void onResponse(Call<InviteCodeListResponse> call, Response<InviteCodeListResponse> response) {
                InviteCodeListResponse result = response.body();
                if (result != null) {
                    if (result.getCode() == 0) {
                        InviteCodeData data = result.getData();
                        if (data != null) {
                            List<InviteCodeBean> codes = data.getInviteCodeList();
                            if (codes != null && codes.size() > 0) {
                                // The adapter is notified right after the contents are replaced,
                                // and the count and tip below then read the same new list.
                                inviteCodes.clear();
                                inviteCodes.addAll(codes);
                                adapter.notifyDataSetChanged();

                                // Counts only unused codes. For example, five codes with two used
                                // gives "3个可用邀请码".
                                int count = 0;
                                for (InviteCodeBean bean : inviteCodes) {
                                    if (!bean.isUsed()) count++;
                                }
                                codeCountView.setText(count + "个可用邀请码");

                                // The minutes value feeds both the tip text and the length of the
                                // coloured span.
                                int minutes = data.getGiveMinutes();

                                // The fixed prefix before the minutes is 42 characters long, and
                                // its last two characters, 获赠, sit at indexes 40 and 41.
                                String tip = "朋友可通过邀请码注册同桌，每个码当日有效且只可使用一次，朋友注册成功后，双方均可获赠" + minutes + "分钟连麦时长";
                                SpannableString ss = new SpannableString(tip);
                                // The red span starts at 获 (index 40) and covers 获赠, the digits
                                // and 分钟. For minutes = 30 the end is 40 + 2 + 4 = 46, which
                                // colours 获赠30分钟. Any edit to the prefix text shifts these
                                // offsets.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F4364C")), 40, 40 + String.valueOf(minutes).length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tipView.setText(ss);

                            }
                        }
                    }
                }
            }

            @Override public void onFailure(Call<InviteCodeListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Binds one TextView row per entry of inviteCodes. Used and unused codes get different
     * background and text colour resources, and only unused codes are clickable.
     */
    public class InviteCodeAdapter extends RecyclerView.Adapter<InviteCodeAdapter.InviteCodeViewHolder> {
        @Override public void onBindViewHolder(@NonNull InviteCodeViewHolder holder, int position) {
            // position indexes inviteCodes directly, so the list must change only together with a
            // notify call, as loadInviteCodes does.
            InviteCodeBean bean = inviteCodes.get(position);
            holder.codeView.setText(bean.getCode());
            if (bean.isUsed()) {
                holder.codeView.setBackgroundResource(2131230917);
                holder.codeView.setTextColor(getResources().getColor(2131099683));
                // Clearing the listener matters because holders are recycled. A holder last bound
                // to an unused code would otherwise keep opening the share dialog for that old
                // code.
                holder.codeView.setOnClickListener(null);
            } else {
                holder.codeView.setBackgroundResource(2131230918);
                holder.codeView.setTextColor(getResources().getColor(2131099684));
                // A fresh listener on each bind ties the click to this row's bean.
                holder.codeView.setOnClickListener(new InviteCodeClickListener(InviteNewCodeActivity.this, bean));
            }
        }

        @Override public int getItemCount() {
            return inviteCodes.size();
        }

        /**
         * Inflates the row layout with the parent for layout params but without attaching it,
         * because the RecyclerView adds the row itself.
         */
        @NonNull @Override public InviteCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(InviteNewCodeActivity.this).inflate(2131558638, parent, false);
            return new InviteCodeViewHolder(view);
        }

        public class InviteCodeViewHolder extends RecyclerView.ViewHolder {
            public TextView codeView;

            public InviteCodeViewHolder(@NonNull View itemView) {
                super(itemView);
                codeView = (TextView) itemView.findViewById(R.id.tv_item_invite_code);
            }
        }
    }

    /**
     * Each of the six dialog actions re-checks the code with checkInviteCode before sharing, so a
     * code that stopped being valid after the list loaded is caught. Data 0 means the share goes
     * ahead. Any other value dismisses the dialog and toasts that the code has expired. A null
     * body or a non-zero result code does nothing and leaves the dialog open, while a network
     * failure only dismisses it.
     */
    public final void showShareDialog(String code, String link, String userName) {
        final UserInviteShareDialog dialog = new UserInviteShareDialog();
        dialog.setInviteCode(code);
        dialog.setListener(new UserInviteShareDialog.InviteShareListener() {
            // Shares to Qzone: target 2 in shareInvite.
            @Override public void onFirstAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.shareInvite(link, userName, 2);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

            // Shares to QQ: target 1 in shareInvite.
            @Override public void onSecondAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.shareInvite(link, userName, 1);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

            // Shares to Weibo through shareToWeibo.
            @Override public void onThirdAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.shareToWeibo(link, userName);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

            // Shares to WeChat with target 1, which shareImageAsync passes on unchanged.
            @Override public void onFourthAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.shareImageAsync(link, userName, 1);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

            // Shares to WeChat with target 2.
            @Override public void onFifthAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.shareImageAsync(link, userName, 2);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }

            // Copies the invite text. copyInviteLink takes the user name first and then the link,
            // the reverse of the order used elsewhere.
            @Override public void onSixthAction() {
                ApiClient.getInstance().create(UserApi.class).checkInviteCode(code).enqueue(new Callback<CheckInviteCodeResponse>() {
                    @Override public void onResponse(Call<CheckInviteCodeResponse> call, Response<CheckInviteCodeResponse> response) {
                        CheckInviteCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                if (result.getData() == 0) {
                                    InviteNewCodeActivity.this.copyInviteLink(userName, link);
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "邀请码" + "\"" + code + "\"" + "已经失效", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override public void onFailure(Call<CheckInviteCodeResponse> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // The dialog is shown only after its listener is set, so every action already has a
        // handler when the user taps it.
        dialog.show(getSupportFragmentManager(), "UserInviteShareDialog");
    }

    /**
     * Puts the user name, a fixed invitation sentence and the link on the clipboard as plain text,
     * then confirms with a toast.
     */
    public final void copyInviteLink(String userName, String link) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", userName + "送你一个结伴连麦学习邀请码，点击查看：" + link);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "已复制", Toast.LENGTH_LONG).show();
    }

    /**
     * Target 1 shares to QQ and target 2 to Qzone, both with the same title and text and with
     * shareCallback for the result. Any other target does nothing.
     */
    public final void shareInvite(String url, String userName, int target) {
        if (target == 1) {
            ShareUtil.shareToQQ(this, "我想和你一起连麦学习", userName + "送你一个结伴连麦学习邀请码，快来陪TA一起视频连麦学习吧！", url, shareCallback);
        } else if (target == 2) {
            ShareUtil.shareToQzone(this, "我想和你一起连麦学习", userName + "送你一个结伴连麦学习邀请码，快来陪TA一起视频连麦学习吧！", url, shareCallback);
        }
    }

    /**
     * Loads the share image on a new thread, then switches back with runOnUiThread to encode it
     * and start the Weibo share. The share uses the weiboShareHandler created in setupViews.
     */
    public final void shareToWeibo(String url, String userName) {
        new Thread(new Runnable() {
            @Override public void run() {
                // The image address is the docs host plus a fixed path, the same one
                // shareImageAsync uses.
                final Bitmap bitmap = ShareImageUtil.loadBitmap(InviteNewCodeActivity.this, Uri.parse(ApiClient.host(InviteNewCodeActivity.this, R.string.docs_host) + "activities/invite_share.png"));
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The bitmap is encoded as a PNG image file for the thumbnail.
                        // If loadBitmap returns null, this line throws.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
                        byte[] bytes = buffer.toByteArray();
                        WeiboShareUtil.shareWebPage(weiboShareHandler, InviteNewCodeActivity.this, "我想和你一起连麦学习", userName + "送你一个结伴连麦学习邀请码，快来陪TA一起视频连麦学习吧！", url, bytes);
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the same image load as shareToWeibo, but the bitmap goes to WeChatUtil.shareWeb as it
     * is, together with the unchanged target.
     */
    public final void shareImageAsync(String url, String userName, int target) {
        new Thread(new Runnable() {
            @Override public void run() {
                final Bitmap bitmap = ShareImageUtil.loadBitmap(InviteNewCodeActivity.this, Uri.parse(ApiClient.host(InviteNewCodeActivity.this, R.string.docs_host) + "activities/invite_share.png"));
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        WeChatUtil.shareWeb(InviteNewCodeActivity.this, url, "我想和你一起连麦学习", userName + "送你一个结伴连麦学习邀请码，快来陪TA一起视频连麦学习吧！", bitmap, target);
                    }
                });
            }
        }).start();
    }
}
