/*
 * Shows the VIP membership screen with the user's profile, membership state, a horizontal list of
 * price plans and a vertical list of privileges, and runs purchases through Alipay or WeChat.
 * initViews reads the stored user, binds views and adapters, then fires three independent requests
 * whose callbacks fill the shared fields vip, priceItems and privileges. Selecting a plan stores
 * its id in goodsNumber, which both order requests send. The Alipay result returns through
 * payHandler and the WeChat result through an EventBus message; both then call pollPayStatus,
 * which queries the server up to ten times before showing the status dialog.
 */
package com.sd.tongzhuo.user.activity;

import com.jaeger.library.StatusBarUtil;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import common.app.base.util.WechatPayUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.bean.AlipayOrderInfo;
import com.sd.tongzhuo.user.bean.AlipayOrderResponse;
import com.sd.tongzhuo.user.bean.PayResult;
import com.sd.tongzhuo.user.bean.PrivilegeBean;
import com.sd.tongzhuo.user.bean.PrivilegeResponse;
import com.sd.tongzhuo.user.bean.UserVipBean;
import com.sd.tongzhuo.user.bean.UserVipGatherInfo;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
import com.sd.tongzhuo.user.bean.VipPriceItemData;
import com.sd.tongzhuo.user.bean.VipPriceResponse;
import com.sd.tongzhuo.user.bean.WechatPayOrderInfo;
import com.sd.tongzhuo.user.bean.WechatPayOrderResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.umcrash.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVIPActivity extends BaseActivity {
    /**
     * The what code that tags the Alipay result message so payHandler can tell it apart; sender
     * and handler only need to agree on the value.
     */
    private static final int SDK_PAY_FLAG = 17;

    /**
     * Counts status queries made by pollPayStatus on this activity instance; the ten-query cap is
     * checked against it.
     */
    public int pollCount;
    public AppCompatTextView validDateText;
    /**
     * Set by loadVipInfo's reply and false until it arrives; selectPosition and the pay button
     * listener read it to choose button text and analytics events.
     */
    public boolean vip;
    public TextView vipBadgeText;
    public ImageView vipBadgeImage;
    public View nonVipPanel;
    /**
     * Backing list for PriceAdapter; loadVipPrices refills it in place so the adapter keeps the
     * same list reference.
     */
    public List<VipPriceItemData> priceItems;
    public PriceAdapter priceAdapter;
    /**
     * Backing list for PrivilegeAdapter, refilled in place by loadPrivileges.
     */
    public List<PrivilegeBean> privileges;
    public PrivilegeAdapter privilegeAdapter;
    public TextView payButton;
    public long userId;
    /**
     * Shared by the order requests, both pay result paths and the status polling; each new show
     * replaces the reference, and later dismiss calls act on whichever dialog was shown last.
     */
    public ProgressDialog progressDialog;
    /**
     * Trade number of the latest WeChat order, kept so onMessageEvent can poll for it; the Alipay
     * path reads its number from the SDK result instead.
     */
    public String outTradeNo;
    /**
     * Id of the selected price plan, written by selectPosition and sent as goodsNumber in both
     * order requests; it holds 0 until a plan is selected.
     */
    public int goodsNumber;

    /**
     * The no-argument Handler binds to the thread that constructs the activity, so Alipay results
     * posted from the worker thread are handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2 in requestAlipayOrder's worker
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus", resultStatus);
                    Log.e("resultInfo", resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 由服务端确认该笔订单是否真实支付成功
                        progressDialog = ProgressDialog.show(MyVIPActivity.this, "", "正在确认支付...");
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            // The trade number is read from a nested object inside the result
                            // JSON; a missing key or malformed JSON throws into the catch, which
                            // skips polling.
                            String paymentResultJson = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");
                            pollPayStatus(paymentResultJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001：用户取消支付
                        Toast.makeText(MainApplication.getContext(), "您已取消支付", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // Status 4000 shows only this toast: no progress dialog is opened and no
                        // poll starts.
                        Toast.makeText(MainApplication.getContext(), "请确保安装支付宝客户端，稍候重试！", Toast.LENGTH_LONG).show();
                    } else {
                        // 其他状态仍向服务端确认订单
                        progressDialog = ProgressDialog.show(MyVIPActivity.this, "", "正在确认支付...");
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            String paymentResultJson = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");
                            pollPayStatus(paymentResultJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog = ProgressDialog.show(MyVIPActivity.this, "", "正在确认支付...");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void releaseResources() {
        // Paired with the registration in initView so this activity stops receiving pay events
        // once released.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    public int getLayoutId() {
        return 2131558491;
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar translucent with no offset view, then switches its icons to dark
        // mode.
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    /**
     * Main-thread delivery lets this show dialogs directly; events with any other fromScreen value
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFromScreen() == 10) {
            //微信支付回调
            switch (event.getErrCode()) {
                case 0:
                    //支付成功
                    progressDialog = ProgressDialog.show(this, "", "正在确认支付...");
                    // Polls with the trade number that requestWechatOrder saved in the field, not
                    // with one read from the event.
                    pollPayStatus(outTradeNo);
                    break;
                case -1:
                    //错误
                    progressDialog = ProgressDialog.show(this, "", "正在确认支付...");
                    // An error code also polls, so the server's order status decides the outcome
                    // rather than the client result.
                    pollPayStatus(outTradeNo);
                    break;
                case -2:
                    //用户取消
                    Toast.makeText(MainApplication.getContext(), "您已取消支付", Toast.LENGTH_LONG).show();
                    break;
                // Other codes leave the screen unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Reads the stored user id, avatar and name, binds the views and both lists, then starts the
     * three loads; the lists and adapters must exist first because the load replies write into
     * them.
     */
    public final void initViews() {
        final SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        // -1 marks a missing id and is passed to getVipGatherInfo as is.
        userId = sp.getLong("pOCXx_uid", -1);
        findViewById(R.id.my_vip_back).setOnClickListener(new MyVIPActivity$FinishClickListener(this));

        ImageView avatarImage = findViewById(R.id.my_vip_avatar);
        String imageUrl = sp.getString("avatarUrl", "");
        Glide.with(this).load(imageUrl).into(avatarImage);

        TextView nickNameText = findViewById(R.id.my_vip_nickname);
        nickNameText.setText(sp.getString("username", ""));

        validDateText = findViewById(R.id.my_vip_valid_date);
        vipBadgeText = findViewById(R.id.my_vip_badge_text);
        vipBadgeImage = findViewById(R.id.my_vip_badge_top_image);
        payButton = findViewById(R.id.my_vip_pay_button);
        nonVipPanel = findViewById(R.id.my_vip_non_vip_panel);
        vipBadgeText.setOnClickListener(new MyVIPActivity$ToggleTabClickListener(this));
        priceItems = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.my_vip_price_container);
        // Both the decoration's first argument and its edge space are 18 dp converted to pixels
        // for this display.
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(DensityUtil.dp2px(this, 18), 0, false);
        decoration.setEdgeSpace(DensityUtil.dp2px(this, 18));
        recyclerView.addItemDecoration(decoration);
        priceAdapter = new PriceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(priceAdapter);
        privileges = new ArrayList<>();
        RecyclerView recyclerView2 = findViewById(R.id.my_vip_privileges);
        privilegeAdapter = new PrivilegeAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(privilegeAdapter);

        // The three loads run in parallel and can finish in any order; loadVipPrices selects a
        // plan when it returns, and that sets the pay button text from whatever vip holds at that
        // moment.
        loadVipInfo();
        loadVipPrices();
        loadPrivileges();
        payButton.setOnClickListener(new MyVIPActivity$PayButtonClickListener(this));
        findViewById(R.id.my_vip_agreement).setOnClickListener(new MyVIPActivity$VipAgreementClickListener(this));
        findViewById(R.id.my_vip_user_agreement).setOnClickListener(new MyVIPActivity$UserAgreementClickListener(this));
    }


    /**
     * Creates an Alipay order for the selected plan and, on success, runs the SDK payment off the
     * main thread; the result comes back through payHandler.
     */
    public final void requestAlipayOrder() {
        progressDialog = ProgressDialog.show(this, "", "支付中...");
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put declares JSONException, so the call must be caught even though a
            // fixed key with an int value goes through.
            jsonObject.put("goodsNumber", goodsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // The server receives a body such as {"goodsNumber":3} when the selected plan's id is 3.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getInstance().create(UserApi.class).createAlipayOrder(requestBody).enqueue(new Callback<AlipayOrderResponse>() {
            @Override
            public void onResponse(Call<AlipayOrderResponse> call, Response<AlipayOrderResponse> response) {
                // The loading dialog closes on every reply; a null body, a non-zero code or null
                // data then does nothing more.
                progressDialog.dismiss();
                AlipayOrderResponse alipayOrderResponse = response.body();
                if (alipayOrderResponse != null && alipayOrderResponse.getCode() == 0) {
                    AlipayOrderInfo alipayOrderInfo = alipayOrderResponse.getData();
                    if (alipayOrderInfo != null) {
                        // The order string handed to payV2; it is final so the runnable can
                        // capture it.
                        final String body = alipayOrderInfo.getBody();
                        alipayOrderInfo.getOutTradeNo();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MyVIPActivity.this);
                                // payV2 blocks until the user finishes in the payment UI, which is
                                // why it runs on its own thread.
                                Map<String, String> result = alipay.payV2(body, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Hands the result map to the main thread, where payHandler parses
                                // it.
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                }
            }

            @Override
            public void onFailure(Call<AlipayOrderResponse> call, Throwable throwable) {
                // A network failure shows a toast; no order exists, so there is nothing to poll.
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "创建订单失败，请稍候重试", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Same request shape as the Alipay order, but the reply's trade number is stored and
     * WechatPayUtil launches the payment; the outcome later arrives as a MessageEvent.
     */
    public final void requestWechatOrder() {
        progressDialog = ProgressDialog.show(this, "", "支付中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsNumber", goodsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getInstance().create(UserApi.class).createWechatOrder(requestBody).enqueue(new Callback<WechatPayOrderResponse>() {
            @Override
            public void onResponse(Call<WechatPayOrderResponse> call, Response<WechatPayOrderResponse> response) {
                progressDialog.dismiss();
                WechatPayOrderResponse wechatPayOrderResponse = response.body();
                if (wechatPayOrderResponse != null && wechatPayOrderResponse.getCode() == 0) {
                    WechatPayOrderInfo wechatPayOrderInfo = wechatPayOrderResponse.getData();
                    if (wechatPayOrderInfo != null) {
                        // Must be stored before the payment launches, because onMessageEvent polls
                        // with this field once the result event arrives.
                        outTradeNo = wechatPayOrderInfo.getOutTradeNo();
                        WechatPayUtil.pay(MyVIPActivity.this, wechatPayOrderInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<WechatPayOrderResponse> call, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "创建订单失败，请稍候重试", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Queries order status for a trade number and counts each call; retries come from
     * PayStatusCallback calling this method again one second after each unfinished reply.
     */
    public final void pollPayStatus(String outTradeNo) {
        pollCount += 1;
        // 最多查询10次，仍未确认则弹出提示
        if (pollCount <= 10) {
            ApiClient.getInstance().create(UserApi.class).getPayStatus(outTradeNo).enqueue(new MyVIPActivity$PayStatusCallback(this, outTradeNo));
        } else {
            // The guard covers a dialog that is already closed or was never shown on this path.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showCenterDialog();
        }
    }

    /**
     * Fetches the user's membership summary and switches the header between the member and
     * non-member layouts; failures and null replies leave the views as they were.
     */
    public final void loadVipInfo() {
        ApiClient.getInstance().create(UserApi.class).getVipGatherInfo(userId).enqueue(new Callback<UserVipGatherInfoResponse>() {
            @Override
            public void onResponse(Call<UserVipGatherInfoResponse> call, Response<UserVipGatherInfoResponse> response) {
                UserVipGatherInfoResponse responseData = response.body();
                if (responseData != null) {
                    UserVipGatherInfo data = responseData.getData();
                    if (data != null) {
                        data.getFreeTimesUser();
                        data.getLiveExperience();
                        UserVipBean vipUser = data.getVipUser();
                        if (vipUser != null) {
                            // Any non-null vip user counts as membership; the valid date only
                            // changes the text.
                            vip = true;
                            String validDate = vipUser.getValidDate();
                            // An empty or null date falls back to the same text that non-members
                            // see.
                            if (TextUtils.isEmpty(validDate)) {
                                validDateText.setText("今日为学习付费，来日工资会翻倍！");
                            } else {
                                validDateText.setText("会员有效期至" + validDate);
                            }
                            vipBadgeText.setVisibility(View.VISIBLE);
                            vipBadgeImage.setVisibility(View.VISIBLE);
                            Glide.with(MyVIPActivity.this).load(2131689813).into(vipBadgeImage);
                            nonVipPanel.setVisibility(View.GONE);
                        } else {
                            //当前用户非会员
                            vip = false;
                            validDateText.setText("今日为学习付费，来日工资会翻倍！");
                            vipBadgeText.setVisibility(View.GONE);
                            vipBadgeImage.setVisibility(View.GONE);
                            nonVipPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserVipGatherInfoResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Loads the price plans, replaces the list and picks a default selection; it runs at start and
     * again after a confirmed payment.
     */
    public final void loadVipPrices() {
        ApiClient.getInstance().create(UserApi.class).getVipPrices().enqueue(new Callback<VipPriceResponse>() {
            @Override
            public void onResponse(Call<VipPriceResponse> call, Response<VipPriceResponse> response) {
                VipPriceResponse vipPriceResponse = response.body();
                if (vipPriceResponse != null && vipPriceResponse.getCode() == 0) {
                    List<VipPriceItemData> vipPriceList = vipPriceResponse.getData();
                    // An empty or missing list keeps the previous plans and selection.
                    if (vipPriceList != null && vipPriceList.size() > 0) {
                        priceItems.clear();
                        priceItems.addAll(vipPriceList);
                        priceAdapter.notifyDataSetChanged();
                        // The first plan is selected first so a plan is chosen even when none is
                        // flagged; the loop then moves the selection to the first plan whose
                        // selected flag is 1, so flags [0,1,1] end on index 1.
                        priceAdapter.selectPosition(0);
                        //取出推荐的会员数量，默认选中
                        for (int i = 0; i < priceItems.size(); i++) {
                            VipPriceItemData tempVipPrice = priceItems.get(i);
                            if (tempVipPrice.getSelected() == 1) {
                                priceAdapter.selectPosition(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VipPriceResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Loads the privilege list once at start; an empty or failed reply leaves the list as it was.
     */
    public final void loadPrivileges() {
        ApiClient.getInstance().create(UserApi.class).getPrivileges().enqueue(new Callback<PrivilegeResponse>() {
            @Override
            public void onResponse(Call<PrivilegeResponse> call, Response<PrivilegeResponse> response) {
                PrivilegeResponse tempResponse = response.body();
                if (tempResponse != null && tempResponse.getCode() == 0) {
                    List<PrivilegeBean> privilegeBeans = tempResponse.getData();
                    if (privilegeBeans != null && privilegeBeans.size() > 0) {
                        privileges.clear();
                        privileges.addAll(privilegeBeans);
                        privilegeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivilegeResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Adapter for the horizontal plan cards over priceItems; selectedPositions holds at most one
     * true entry, set by selectPosition.
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {
        //选中的会员数量
        public SparseBooleanArray selectedPositions = new SparseBooleanArray();

        @NonNull
        @Override
        public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View priceView = getLayoutInflater().inflate(2131558705, parent, false);
            return new PriceViewHolder(priceView);
        }

        @Override
        public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
            VipPriceItemData item = priceItems.get(position);
            String name = item.getName();
            holder.nameText.setText(name);
            // A default-locale NumberFormat drops trailing zeros, so a numeric price of 30.0 shows
            // as 30 and 19.9 as 19.9.
            NumberFormat numberFormat = NumberFormat.getInstance();
            holder.priceText.setText(numberFormat.format(item.getPrice()));
            // The original price is shown only when it differs from the sale price.
            if (item.getPrice() != item.getOriginalPrice()) {
                holder.originalPriceText.setText("¥" + numberFormat.format(item.getOriginalPrice()));
                holder.originalPriceText.setVisibility(View.VISIBLE);
            } else {
                holder.originalPriceText.setVisibility(View.GONE);
            }
            // The flags are set on every bind, whether the view is hidden or not, and setFlags
            // replaces all paint flags with strike-through plus anti-alias.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰
            holder.contentText.setText(item.getContent());
            // Selected cards get the highlighted backgrounds, check icon and text color, and
            // others get the plain set; both branches set every property because recycled holders
            // keep the previous card's look.
            if (selectedPositions.get(position)) {
                holder.container.setBackgroundResource(2131231093);
                holder.selectedMark.setBackgroundResource(2131231094);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.contentText.setBackgroundResource(2131231095);
                holder.nameText.setTextColor(Color.parseColor("#F1D6A8"));
                holder.priceText.setTextColor(Color.parseColor("#F1D6A8"));
                holder.labelText.setTextColor(Color.parseColor("#F1D6A8"));
            } else {
                holder.container.setBackgroundResource(2131231097);
                holder.selectedMark.setBackgroundResource(2131231098);
                holder.checkIcon.setVisibility(View.GONE);
                holder.contentText.setBackgroundResource(2131231096);
                holder.nameText.setTextColor(Color.parseColor("#3C3C3C"));
                holder.priceText.setTextColor(Color.parseColor("#3C3C3C"));
                holder.labelText.setTextColor(Color.parseColor("#3C3C3C"));
            }
            int type = item.getType();
            // Only type 2 plans show a saving, computed as the original price minus the sale
            // price: an original of 30 and a price of 18 show 立省12元.
            if (type == 2) {
                holder.savingText.setVisibility(View.VISIBLE);
                holder.savingText.setText("立省" + numberFormat.format(item.getOriginalPrice() - item.getPrice()) + "元");
            } else {
                holder.savingText.setVisibility(View.GONE);
            }
            // A new listener on each bind captures that bind's position; notifyDataSetChanged
            // rebinds every card, so the captured positions stay current.
            holder.itemView.setOnClickListener(new MyVIPActivity$PriceAdapter$PriceItemClickListener(this, position));
        }

        /**
         * Makes position the only selected plan, redraws every card, updates the pay button and
         * stores the plan id; for a non-member, a price of 18 gives 立即以18元开通. position must be
         * within priceItems or get throws.
         */
        public final void selectPosition(int position) {
            selectedPositions.clear();
            selectedPositions.put(position, true);
            notifyDataSetChanged();
            NumberFormat numberFormat = NumberFormat.getInstance();
            if (vip) {
                payButton.setText("立即续费");
            } else {
                payButton.setText("立即以" + numberFormat.format(priceItems.get(position).getPrice()) + "元开通");
            }
            // Both order requests send goodsNumber, so the last selected plan is the one ordered.
            MyVIPActivity.this.goodsNumber = priceItems.get(position).getId();
        }

        @Override
        public int getItemCount() {
            return priceItems.size();
        }

        /**
         * Caches each card's subviews, looked up once per inflated view, so binds skip
         * findViewById.
         */
        public class PriceViewHolder extends RecyclerView.ViewHolder {
            public TextView labelText;
            public TextView nameText;
            public TextView priceText;
            public TextView originalPriceText;
            public TextView savingText;
            public TextView contentText;
            public View container;
            public View selectedMark;
            public ImageView checkIcon;

            public PriceViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.my_vip_price_item_container);
                nameText = itemView.findViewById(R.id.my_vip_price_item_name);
                priceText = itemView.findViewById(R.id.my_vip_price_item_price);
                originalPriceText = itemView.findViewById(R.id.my_vip_price_item_original_price);
                contentText = itemView.findViewById(R.id.my_vip_price_item_content);
                selectedMark = itemView.findViewById(R.id.my_vip_price_item_check_mark);
                checkIcon = itemView.findViewById(R.id.my_vip_price_item_check_icon);
                labelText = itemView.findViewById(R.id.my_vip_price_item_label);
                savingText = itemView.findViewById(R.id.my_vip_price_item_save);
            }
        }
    }

    /**
     * Adapter for the vertical privilege list over privileges; each row shows an icon loaded by
     * Glide, a title and a text.
     */
    public class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {

        @NonNull
        @Override
        public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(2131558687, parent, false);
            return new PrivilegeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
            PrivilegeBean item = privileges.get(position);
            // Glide ties the load to the activity's lifecycle, so loads stop when the activity is
            // destroyed.
            Glide.with(MyVIPActivity.this).load(item.getImageUrl()).into(holder.iconView);
            holder.titleView.setText(item.getTitle());
            holder.contentView.setText(item.getContent());
        }

        @Override
        public int getItemCount() {
            return privileges.size();
        }

        public class PrivilegeViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;
            public TextView contentView;

            public PrivilegeViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.title);
                contentView = itemView.findViewById(R.id.my_vip_privilege_item_content);
            }
        }
    }

    /**
     * Shows the dialog used when a status query fails or the ten queries run out; its OK button
     * only dismisses it.
     */
    public final void showCenterDialog() {
        final Dialog dialog = new Dialog(this, 2131886286);
        View view = getLayoutInflater().inflate(2131558576, null);
        view.findViewById(R.id.sign_date_ok_pay_status).setOnClickListener(new MyVIPActivity$DismissDialogClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();

        // Resizes the shown dialog to 70% of the display width: a 1080-pixel-wide display gives
        // 756 pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
    }

}
