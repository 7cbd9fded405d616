/*
 * Shows the signed-in user's learning-timer items in a swipeable list and lets the user create,
 * edit, delete, open or quick-start them. The list, its adapter, the recycler view and the empty
 * view are shared fields, all set up in initViews before initData runs. Every action that starts
 * or edits a timer first asks LiveService for the user's live-room state and goes on only when
 * inRoomState is 0. Create, update and delete go through LearnApi, then refresh the list or launch
 * LearnTimeDetailActivity with the item's fields as extras. EventBus events keep this screen and
 * others in step.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.learntime.adapter.LearnContentAdapter;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.learntime.bean.LearnContentResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusData;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.widgets.CreateTimeDialog;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习内容列表
 */
public class LearnTimeListActivity extends BaseActivity {

    /**
     * Shared backing list: the adapter is built on this same instance, so loadLearnContents and
     * removeItem change it in place and then notify the adapter. Click and menu callbacks index
     * into it by adapter position.
     */
    public List<LearnContentBean> learnContents;
    /**
     * Built once in initViews over learnContents. It also receives isTiming through setTiming
     * after each reload.
     */
    public LearnContentAdapter contentAdapter;
    public SwipeRecyclerView recyclerView;
    /**
     * Holds the most recently shown create/edit dialog. createContent and updateContent dismiss
     * this instance on a code-0 response, so it must be assigned before either request can return.
     */
    public CreateTimeDialog createTimeDialog;
    /**
     * Read in initData from shared preferences, defaulting to -1 when the key is absent. It is
     * sent as the user id on every live-status check and in the create/update JSON bodies.
     */
    public long userId;
    public View emptyView;
    /**
     * Derived in loadLearnContents from the first item's status. It hides the swipe menu, blocks
     * some item clicks and blocks both start buttons. It stays false until a non-empty list has
     * loaded.
     */
    public boolean isTiming;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_time;
    }

    @Override
    public void initStatusBar() {
        // Paints the status bar white, then switches it to light mode so its icons stay readable
        // on the white background.
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Runs as the last step of initViews, after the list, adapter and views exist. When logged in,
     * it defers to the network load. When logged out, it only toggles visibility; on that path
     * learnContents is still the fresh empty list, so the empty view is shown.
     */
    public final void initData() {
        SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
        userId = sp.getLong("pOCXx_uid", -1L);
        if (LoginUtils.isLoggedIn()) {
            loadLearnContents();
        } else {
            if (learnContents.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delivered on the main thread. Only events whose source screen is 21 trigger a reload; every
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFromScreen() == 21) {
            loadLearnContents();
        }
    }

    /**
     * Posts an event with screen id 22 before unregistering, so subscribers elsewhere hear about
     * it while this activity is closing.
     */
    @Override
    public void releaseResources() {
        EventBus.getDefault().post(new MessageEvent(22));
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order matters: views and the adapter must exist before initData, which is called at the
     * end and may touch recyclerView, emptyView and learnContents.
     */
    @Override
    public void initViews() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        findViewById(R.id.close_view).setOnClickListener(new TimeListCloseClickListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.view_empty);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.mipmap.ic_empty_confused);
        ((TextView) emptyView.findViewById(R.id.text)).setText("您还没有创建过计时，快去试试吧~");

        // When isTiming is true, no items are added, so swiping shows no menu. Otherwise it adds
        // edit at index 0 and delete at index 1 to the right menu. These indexes must stay in step
        // with the menuPosition checks in the click listener below.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                if (isTiming) {
                    return;
                }
                SwipeMenuItem editItem = new SwipeMenuItem(LearnTimeListActivity.this);
                editItem.setHeight(Color.WHITE);
                // Each menu button is 85dp wide, converted to pixels for the current screen
                // density.
                editItem.setWidth(DensityUtil.dp2px(LearnTimeListActivity.this, 85.0F));
                editItem.setText("编辑");
                editItem.setTextColor(Color.WHITE);
                editItem.setTextSize(14);
                editItem.setBackgroundColor(Color.parseColor("#666666"));
                swipeRightMenu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(LearnTimeListActivity.this);
                deleteItem.setHeight(Color.WHITE);
                deleteItem.setWidth(DensityUtil.dp2px(LearnTimeListActivity.this, 85.0F));
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setTextSize(14);
                deleteItem.setBackgroundColor(Color.parseColor("#FF5A52"));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Only the right menu is ever populated, so only direction -1 is handled. A left-menu
        // click just closes the menu.
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                menuBridge.closeMenu();// 先关闭菜单
                int direction = menuBridge.getDirection();// 左侧还是右侧菜单。

                int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。
                // -1 为右侧菜单
                if (direction == -1) {
                    //编辑
                    if (menuPosition == 0) {
                        // The edit dialog opens only after the live-status reply. A null body, a
                        // nonzero code, null data or a network failure all end silently with no
                        // dialog.
                        ApiClient.getInstance().create(LiveService.class)
                                .getUserLiveStatus(null, userId)
                                .enqueue(new Callback<UserLiveStatusResponse>() {

                                    @Override
                                    public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                                        UserLiveStatusResponse statusResponse = response.body();
                                        if (statusResponse != null && statusResponse.getCode() == 0) {
                                            UserLiveStatusData statusData = statusResponse.getData();
                                            if (statusData != null) {
                                                int inRoomState = statusData.getInRoomState();
                                                // The dialog opens only when inRoomState is 0. Any
                                                // other value shows a toast instead.
                                                if (inRoomState == 0) {
                                                    // The row is looked up by the captured position when
                                                    // the reply arrives, not when the button was
                                                    // pressed.
                                                    LearnContentBean contentBean = learnContents.get(position);
                                                    createTimeDialog = new CreateTimeDialog();
                                                    createTimeDialog.setLearnContent(contentBean);
                                                    // Both save variants update the same item id. The
                                                    // five-argument variant ignores its isStart argument
                                                    // and always passes true, which opens the detail
                                                    // screen after a successful update.
                                                    createTimeDialog.setSaveListener(new CreateTimeDialog.OnSaveListener() {

                                                        @Override
                                                        public void onSave(String contentStr, int mode, int minutes, String bgUrl) {
                                                            //编辑，保存
                                                            updateContent(contentStr, mode, minutes, bgUrl, contentBean.getId(), false);
                                                        }

                                                        @Override
                                                        public void onSave(String contentStr, int mode, int minutes, String bgUrl, boolean isStart) {
                                                            //编辑，保存，开始
                                                            updateContent(contentStr, mode, minutes, bgUrl, contentBean.getId(), true);
                                                        }
                                                    });
                                                    createTimeDialog.show(getSupportFragmentManager(), "CreateTimeDialog");
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UserLiveStatusResponse> call, Throwable t) {

                                    }
                                });

                    } else if (menuPosition == 1) {
                        //删除
                        CommonConfirmDialog deleteDialog = new CommonConfirmDialog(LearnTimeListActivity.this);
                        deleteDialog.setContent("是否删除学习内容？");
                        deleteDialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                LearnContentBean contentBean = learnContents.get(position);
                                removeItemAt(contentBean.getId(), position);
                            }
                        });
                        deleteDialog.show();
                    }
                }
            }
        });

        // A plain tap opens the detail screen for that row. It does not check live state, unlike
        // the start and edit paths.
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LearnContentBean contentBean = learnContents.get(position);
                int status = contentBean.getStatus();
                // The tap is blocked only when both hold. For example, isTiming true and status 1
                // shows the focus toast; isTiming true and status 0 opens the detail screen.
                if (isTiming && status == 1) {
                    Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                    return;
                }
                int mode = contentBean.getModel();
                Intent intent = new Intent(LearnTimeListActivity.this, LearnTimeDetailActivity.class);
                intent.putExtra("contentId", contentBean.getId());
                intent.putExtra("mode", mode);
                intent.putExtra("learnContent", contentBean.getContent());
                intent.putExtra("bgId", contentBean.getBackgroundId());
                intent.putExtra("bgUrl", contentBean.getBackgroundUrl());
                intent.putExtra("bgText", contentBean.getCopy());
                intent.putExtra("inMode", contentBean.isSteep());
                // The "min" extra is added only for mode 2. For other modes the detail screen gets
                // no minutes value.
                if (mode == 2) {
                    intent.putExtra("min", contentBean.getMinutes());
                }
                startActivity(intent);
            }
        });

        // Rows are spaced 18dp apart, converted to pixels, with white-coloured gaps.
        int mItemMargin = DensityUtil.dp2px(this, 18.0F);
        SpaceItemDecoration decoration = new SpaceItemDecoration(mItemMargin, 1, true);
        decoration.setColor(Color.WHITE);
        recyclerView.addItemDecoration(decoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The list is created here, not at field declaration. Anything reading learnContents
        // before this line would find it null.
        learnContents = new ArrayList<>();
        contentAdapter = new LearnContentAdapter(this, learnContents);
        recyclerView.setAdapter(contentAdapter);

        // Creation runs three checks in order: the live-status reply, then inRoomState 0, then
        // isTiming. Only after all pass is a new dialog stored in createTimeDialog and shown.
        findViewById(R.id.start_view).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ApiClient.getInstance().create(LiveService.class)
                        .getUserLiveStatus(null, userId)
                        .enqueue(new Callback<UserLiveStatusResponse>() {

                            @Override
                            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                                UserLiveStatusResponse statusResponse = response.body();
                                if (statusResponse != null && statusResponse.getCode() == 0) {
                                    UserLiveStatusData statusData = statusResponse.getData();
                                    if (statusData != null) {
                                        int inRoomState = statusData.getInRoomState();
                                        if (inRoomState == 0) {
                                            // isTiming is read when the reply arrives, so a reload
                                            // that finished in the meantime is taken into account.
                                            if (isTiming) {
                                                Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            createTimeDialog = new CreateTimeDialog();
                                            // Both save variants create a new item. The second
                                            // always passes true for isStart, whatever the dialog
                                            // supplied.
                                            createTimeDialog.setSaveListener(new CreateTimeDialog.OnSaveListener() {

                                                @Override
                                                public void onSave(String contentStr, int mode, int minutes, String bgUrl) {
                                                    //创建
                                                    createContent(contentStr, mode, minutes, bgUrl, false);
                                                }

                                                @Override
                                                public void onSave(String contentStr, int mode, int minutes, String bgUrl, boolean isStart) {
                                                    //创建，开始
                                                    createContent(contentStr, mode, minutes, bgUrl, true);
                                                }
                                            });
                                            createTimeDialog.show(getSupportFragmentManager(), "CreateTimeDialog");
                                        } else {
                                            Toast.makeText(getApplicationContext(), "你正在连麦中，请先结束连麦再发起计时", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserLiveStatusResponse> call, Throwable t) {

                            }
                        });
            }
        });

        // Runs the same live-status and isTiming checks as the start button, then asks the server
        // for quick-start content instead of showing a dialog.
        findViewById(R.id.quick_start).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ApiClient.getInstance().create(LiveService.class)
                        .getUserLiveStatus(null, userId)
                        .enqueue(new Callback<UserLiveStatusResponse>() {

                            @Override
                            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                                UserLiveStatusResponse statusResponse = response.body();
                                if (statusResponse != null && statusResponse.getCode() == 0) {
                                    UserLiveStatusData statusData = statusResponse.getData();
                                    if (statusData != null) {
                                        int inRoomState = statusData.getInRoomState();
                                        if (inRoomState == 0) {
                                            if (isTiming) {
                                                Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            startQuickStart();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "你正在连麦中，请先结束连麦再发起计时", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserLiveStatusResponse> call, Throwable t) {

                            }
                        });
            }
        });
        // Must stay last in initViews, since it reads learnContents and toggles recyclerView and
        // emptyView.
        initData();
    }

    /**
     * Updates only local state. The item is taken out of the shared list, the adapter is told of
     * the removal, and the empty view is toggled by the new size.
     */
    public final void removeItem(int deletePosition) {
        learnContents.remove(deletePosition);
        contentAdapter.notifyItemRemoved(deletePosition);
        // Rebinds rows from the removed position onward so their stored positions stay correct.
        // Example: 5 rows with index 1 removed leaves 4, giving notifyItemRangeChanged(1, 4).
        contentAdapter.notifyItemRangeChanged(deletePosition, contentAdapter.getItemCount());

        if (learnContents.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the row locally once any HTTP response arrives, without checking the body or code.
     * On a network failure the row stays.
     */
    public final void removeItemAt(int contentId, final int deletePosition) {
        ApiClient.getInstance().create(LearnApi.class)
                .deleteLearnContent(contentId)
                .enqueue(new Callback<LearnContentResponse>() {

                    @Override
                    public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                        removeItem(deletePosition);
                    }

                    @Override
                    public void onFailure(Call<LearnContentResponse> call, Throwable t) {
                    }
                });
    }


    /**
     * Fetches the whole list and replaces learnContents only when it is non-empty. An empty reply
     * shows the empty view but leaves the old list and isTiming unchanged. A null body, null data
     * or a failure changes nothing.
     */
    public final void loadLearnContents() {
        ApiClient.getInstance().create(LearnApi.class)
                .getLearnContents()
                .enqueue(new Callback<LearnContentListResponse>() {

                    @Override
                    public void onResponse(Call<LearnContentListResponse> call, Response<LearnContentListResponse> response) {
                        final LearnContentListResponse contentListResponse = response.body();
                        if (contentListResponse != null) {
                            List<LearnContentBean> data = contentListResponse.getData();
                            if (data != null) {
                                if (data.size() > 0) {
                                    learnContents.clear();
                                    learnContents.addAll(data);
                                    LearnContentBean firstContentBean = data.get(0);
                                    // Example: a first item with status 1 gives isTiming false;
                                    // any other status, such as 0, gives true. Only the first item
                                    // is consulted.
                                    isTiming = !(firstContentBean.getStatus() == 1);
                                    contentAdapter.setTiming(isTiming);
                                    contentAdapter.notifyDataSetChanged();
                                    // Jumps back to the top after a refresh so the first item,
                                    // which sets isTiming, is in view.
                                    recyclerView.scrollToPosition(0);

                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<LearnContentListResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds a JSON body of content, imageUrl, model, minutes and userId. A JSONException is only
     * printed, and whatever keys were already added are still sent.
     */
    public final void createContent(String content, int Mode, int minutes, String bgUrl, boolean isStart) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("imageUrl", bgUrl);
            jsonObject.put("model", Mode);
            jsonObject.put("minutes", minutes);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The body is posted as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //新建一个请求对象
        ApiClient.getInstance().create(LearnApi.class)
                .createLearnContent(body)
                .enqueue(new Callback<LearnContentResponse>() {

                    @Override
                    public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                        LearnContentResponse contentResponse = response.body();
                        if (contentResponse != null) {
                            int code = contentResponse.getCode();
                            // Code 0 closes the dialog and reloads the list. When isStart is true,
                            // it also opens the detail screen using the item the server returned.
                            // Code 15102 does nothing, code 15101 shows a duplicate-content toast,
                            // and any other code is ignored, leaving the dialog open.
                            if (code == 0) {
                                createTimeDialog.dismiss();
                                loadLearnContents();
                                if (isStart) {
                                    LearnContentBean contentBean = contentResponse.getData();
                                    int mode = contentBean.getModel();
                                    Intent intent = new Intent(LearnTimeListActivity.this, LearnTimeDetailActivity.class);
                                    intent.putExtra("contentId", contentBean.getId());
                                    intent.putExtra("learnContent", contentBean.getContent());
                                    intent.putExtra("mode", mode);
                                    if (mode == 2) {
                                        intent.putExtra("min", contentBean.getMinutes());
                                    }
                                    // Marks the launch as a quick start, as startQuickStart does.
                                    // The tap path in the list never sets this flag.
                                    intent.putExtra("quickStart", true);
                                    intent.putExtra("bgId", contentBean.getBackgroundId());
                                    intent.putExtra("bgUrl", contentBean.getBackgroundUrl());
                                    intent.putExtra("bgText", contentBean.getCopy());
                                    intent.putExtra("inMode", contentBean.isSteep());
                                    startActivity(intent);
                                }
                            } else if (code == 15102) {

                            } else if (code == 15101) {
                                Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnContentResponse> call, Throwable t) {

                    }
                });
    }


    /**
     * Same body as createContent plus "id", so the server knows which existing item to change.
     * contentId comes from the swiped row.
     */
    public final void updateContent(String content, int Mode, int minutes, String bgUrl, int contentId, boolean isStart) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("imageUrl", bgUrl);
            jsonObject.put("model", Mode);
            jsonObject.put("minutes", minutes);
            jsonObject.put("userId", userId);
            jsonObject.put("id", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //新建一个请求对象
        ApiClient.getInstance().create(LearnApi.class)
                .updateLearnContent(body)
                .enqueue(new Callback<LearnContentResponse>() {

                    @Override
                    public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                        LearnContentResponse contentResponse = response.body();
                        if (contentResponse != null) {
                            int code = contentResponse.getCode();
                            if (code == 0) {
                                // Closes the edit dialog opened from the swipe menu. Reloading
                                // afterwards refreshes the row and may change isTiming.
                                createTimeDialog.dismiss();
                                loadLearnContents();
                                if (isStart) {
                                    LearnContentBean contentBean = contentResponse.getData();
                                    int mode = contentBean.getModel();
                                    Intent intent = new Intent(LearnTimeListActivity.this, LearnTimeDetailActivity.class);
                                    intent.putExtra("contentId", contentBean.getId());
                                    intent.putExtra("learnContent", contentBean.getContent());
                                    intent.putExtra("mode", mode);
                                    if (mode == 2) {
                                        intent.putExtra("min", contentBean.getMinutes());
                                    }
                                    intent.putExtra("quickStart", true);
                                    intent.putExtra("bgId", contentBean.getBackgroundId());
                                    intent.putExtra("bgUrl", contentBean.getBackgroundUrl());
                                    intent.putExtra("bgText", contentBean.getCopy());
                                    intent.putExtra("inMode", contentBean.isSteep());
                                    startActivity(intent);
                                }
                            } else if (code == 15102) {

                            } else if (code == 15101) {
                                Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnContentResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Code 0 and code 15101 both open the detail screen with the returned content. Both branches
     * pass "min" for mode 2.
     */
    public final void startQuickStart() {
        // Unlike create and update, this neither reloads the list nor touches a dialog. A null
        // body, any other code or a network failure leaves the screen as it is.
        ApiClient.getInstance().create(LearnApi.class)
                .getQuickLearnContent()
                .enqueue(new Callback<LearnContentResponse>() {

                    @Override
                    public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                        LearnContentResponse quickStartResponse = response.body();
                        if (quickStartResponse != null) {
                            int code = quickStartResponse.getCode();
                            if (code == 0) {
                                LearnContentBean contentBean = quickStartResponse.getData();
                                int mode = contentBean.getModel();
                                Intent intent = new Intent(LearnTimeListActivity.this, LearnTimeDetailActivity.class);
                                intent.putExtra("contentId", contentBean.getId());
                                intent.putExtra("learnContent", contentBean.getContent());
                                intent.putExtra("mode", mode);
                                if (mode == 2) {
                                    intent.putExtra("min", contentBean.getMinutes());
                                }
                                intent.putExtra("quickStart", true);
                                intent.putExtra("bgId", contentBean.getBackgroundId());
                                intent.putExtra("bgUrl", contentBean.getBackgroundUrl());
                                intent.putExtra("bgText", contentBean.getCopy());
                                intent.putExtra("inMode", contentBean.isSteep());
                                startActivity(intent);
                            } else if (code == 15101) {
                                LearnContentBean contentBean = quickStartResponse.getData();
                                int mode = contentBean.getModel();
                                Intent intent = new Intent(LearnTimeListActivity.this, LearnTimeDetailActivity.class);
                                intent.putExtra("contentId", contentBean.getId());
                                intent.putExtra("learnContent", contentBean.getContent());
                                intent.putExtra("mode", mode);
                                if (mode == 2) {
                                    intent.putExtra("min", contentBean.getMinutes());
                                }
                                intent.putExtra("quickStart", true);
                                intent.putExtra("bgId", contentBean.getBackgroundId());
                                intent.putExtra("bgUrl", contentBean.getBackgroundUrl());
                                intent.putExtra("bgText", contentBean.getCopy());
                                intent.putExtra("inMode", contentBean.isSteep());
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnContentResponse> call, Throwable t) {

                    }
                });
    }

}
