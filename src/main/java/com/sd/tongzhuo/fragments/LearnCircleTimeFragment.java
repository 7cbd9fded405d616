/*
 * Shows the signed-in user's list of learning-timer entries and handles creating, editing,
 * deleting, opening and quick-starting them. initView sets up several inputs: a swipe list whose
 * right-side menu edits or deletes an entry, an item tap that opens LearnTimeDetailActivity,
 * pull-to-refresh, a scroll listener that posts EventBus codes 15 and 16, and a quick-learn
 * button. It then calls refreshViewState to read userId and load the list. Create, edit and
 * quick-learn first ask LiveService for the user's room state and continue only when it is 0;
 * create and edit then go through CreateTimeDialog to createLearnContent or updateLearnContent,
 * which reload the list on success. All these paths share learnContents, the adapter and isTiming:
 * loadLearnContents replaces the list and derives isTiming from its first entry, and the menu
 * creator, item click and start paths read that flag.
 */
package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.learntime.adapter.LearnContentAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.LearnTimeDetailActivity;
import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.learntime.bean.LearnContentResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusData;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.widgets.CreateTimeDialog;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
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
 * Every other method assumes initView has already run, because it creates learnContents and the
 * adapter and looks up refreshLayout, recyclerView and emptyView; calling loadLearnContents,
 * removeItem or refreshViewState earlier would hit null fields.
 */
public class LearnCircleTimeFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public View emptyView;
    /**
     * Backing list for the adapter. The menu and item-click handlers index into it by adapter
     * position, so it must stay in step with what the adapter shows, and each change to it here is
     * followed by a notify call.
     */
    public List<LearnContentBean> learnContents;
    public LearnContentAdapter adapter;

    /**
     * Set from the first entry of each non-empty list load: true when that entry's status is
     * anything other than 1. It suppresses the swipe menu, blocks starting a new timer and is
     * handed to the adapter.
     */
    public boolean isTiming;
    /**
     * True from the first non-idle scroll state until autoRefreshRunnable runs. It keeps code 15
     * to one post per scroll burst and decides whether an idle state schedules the runnable.
     */
    public boolean isScrolling;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that constructs the
     * fragment; it only ever carries autoRefreshRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Runs 1500 ms after scrolling settles: posts EventBus code 16 and clears isScrolling so that
     * the next scroll posts code 15 again.
     */
    public Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(16));
            isScrolling = false;
        }
    };
    /**
     * Held in a field because the create and update callbacks dismiss it after a successful save;
     * each new create or edit replaces it with a fresh dialog.
     */
    public CreateTimeDialog createTimeDialog;
    /**
     * Read from preferences in refreshViewState, -1 when nothing is stored; sent as userId in the
     * JSON bodies and passed to getUserLiveStatus.
     */
    public long userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_circle_time;
    }

    /**
     * Registration is guarded because initView may run again for the same instance, and EventBus
     * throws when a subscriber is registered twice.
     */
    @Override
    public void initView(View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        ((ImageView) emptyView.findViewById(R.id.image)).setImageResource(R.drawable.empty_cc);
        ((TextView) emptyView.findViewById(R.id.text)).setText("您还没有创建过计时，快去试试吧~");

        // Called by the library when it builds a row's menus. While isTiming is true it adds
        // nothing, so no swipe menu appears and edit or delete cannot be reached during a timer.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if (isTiming) {
                    return;
                }
                // Height -1 equals the MATCH_PARENT constant and color -1 is opaque white
                // (0xFFFFFFFF); the width is 85 dp converted to pixels. The order of the two
                // addMenuItem calls fixes the menu indexes: edit is 0, delete is 1.
                SwipeMenuItem editItem = new SwipeMenuItem(getActivity());
                editItem.setHeight(-1);
                editItem.setWidth(DensityUtil.dp2px(getActivity(), 85.0F));
                editItem.setText("编辑");
                editItem.setTextColor(-1);
                editItem.setTextSize(14);
                editItem.setBackgroundColor(Color.parseColor("#666666"));
                rightMenu.addMenuItem(editItem); // 添加一个按钮到右侧菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setHeight(-1);
                deleteItem.setWidth(DensityUtil.dp2px(getActivity(), 85.0F));
                deleteItem.setText("删除");
                deleteItem.setTextColor(-1);
                deleteItem.setTextSize(14);
                deleteItem.setBackgroundColor(Color.parseColor("#FF5A52"));
                rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
            }
        };

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // position is the row's adapter position, while menuBridge.getPosition() is the index of
        // the tapped button inside the menu, 0 or 1 given the order the creator adds them.
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                // The menu is closed before any request, so the row slides back even if the
                // network call never answers.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int position11 = menuBridge.getPosition(); // 按钮在Item中的位置。

                // Items are only added to the right menu, and this library reports that side's
                // direction as -1; any other direction is ignored.
                if (direction == -1) {
                    // Editing is gated on the live-status request; the dialog opens only from
                    // inside its response callback.
                    if (position11 == 0) {
                        // 编辑
                        ApiClient.getInstance().create(LiveService.class).getUserLiveStatus(null, userId).enqueue(new Callback<UserLiveStatusResponse>() {
                            @Override
                            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> resp) {
                                // Only a non-null body with code 0, non-null data and in-room
                                // state 0 goes on to the dialog. A failed request, a null body,
                                // another code or null data ends silently; only a non-zero room
                                // state shows the toast.
                                UserLiveStatusResponse response = resp.body();
                                if (response != null) {
                                    if (response.getCode() == 0) {
                                        UserLiveStatusData data = response.getData();
                                        if (data != null) {
                                            int inRoom = data.getInRoomState();
                                            if (inRoom == 0) {
                                                // The entry is looked up by position when the
                                                // response arrives, not when the menu button was
                                                // tapped.
                                                final LearnContentBean bean = learnContents.get(position);

                                                createTimeDialog = new CreateTimeDialog();
                                                createTimeDialog.setLearnContent(bean);
                                                // Both overloads send the edit to updateLearnContent
                                                // with the tapped entry's id. They differ only in
                                                // the quickStart flag: false for the four-argument
                                                // save, and true for the five-argument one, whose
                                                // own quickStart argument is not used.
                                                createTimeDialog.setSaveListener(new CreateTimeDialog.OnSaveListener() {
                                                    @Override
                                                    public void onSave(String content, int mode, int minute, String imageUrl) {
                                                        updateLearnContent(content, mode, minute, imageUrl, bean.getId(), false);
                                                    }

                                                    @Override
                                                    public void onSave(String content, int mode, int minute, String imageUrl, boolean quickStart) {
                                                        updateLearnContent(content, mode, minute, imageUrl, bean.getId(), true);
                                                    }
                                                });
                                                createTimeDialog.show(getActivity().getSupportFragmentManager(), "CreateTimeDialog");
                                            } else {
                                                Toast.makeText(MainApplication.getContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {

                            }
                        });

                    } else if (position11 == 1) {
                        // 删除
                        CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                        // Deletion asks for confirmation first. The entry's id is read on confirm,
                        // and the same adapter position is passed on so that removeItem can drop
                        // that row once the delete call answers.
                        dialog.setContent("是否删除学习内容？");
                        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                LearnContentBean bean = learnContents.get(position);
                                requestDeleteLearnContent(bean.getId(), position);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // A tap opens LearnTimeDetailActivity for the entry, unless a timer is running and this
        // entry's status is 1, in which case only a toast is shown.
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LearnContentBean bean = learnContents.get(position);
                int status = bean.getStatus();
                if (isTiming && status == 1) {
                    Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                    return;
                }
                int mode = bean.getModel();
                // The extras carry the entry's id, mode, text and background fields. Unlike the
                // create, update and quick-learn paths, this path sets no quickStart extra.
                Intent intent = new Intent(getActivity(), LearnTimeDetailActivity.class);
                intent.putExtra("contentId", bean.getId());
                intent.putExtra("mode", mode);
                intent.putExtra("learnContent", bean.getContent());
                intent.putExtra("bgId", bean.getBackgroundId());
                intent.putExtra("bgUrl", bean.getBackgroundUrl());
                intent.putExtra("bgText", bean.getCopy());
                intent.putExtra("inMode",bean.isSteep());
                // "min" is only added for mode 2, so for any other mode the detail screen receives
                // no minute value.
                if (mode == 2) {
                    int min = bean.getMinutes();
                    intent.putExtra("min", min);
                }
                startActivity(intent);
            }
        });

        // Row spacing of 18 dp, converted to pixels for the current screen density and painted
        // white.
        int space = DensityUtil.dp2px(getActivity(), 18.0F);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, LinearLayoutManager.VERTICAL, true);
        spaceItemDecoration.setColor(Color.WHITE);
        recyclerView.addItemDecoration(spaceItemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The list is created before the adapter and handed to it; later methods change this same
        // list instance and then notify the adapter.
        learnContents = new ArrayList<>();
        adapter = new LearnContentAdapter(getActivity(), learnContents);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads from the server; loadLearnContents turns the spinner off in both
        // its response and failure callbacks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLearnContents();
            }
        });

        // Tracks scroll bursts: any non-idle state cancels a pending autoRefreshRunnable, and idle
        // schedules it 1500 ms later only if a scroll was in progress. Example: a drag, a short
        // idle, then another drag within 1.5 s posts code 15 once and cancels the first scheduled
        // run; code 16 is posted 1.5 s after the final idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolling) {
                        handler.postDelayed(autoRefreshRunnable, 1500);
                    }
                } else {
                    if (!isScrolling) {
                        EventBus.getDefault().post(new MessageEvent(15));
                    }
                    isScrolling = true;
                    handler.removeCallbacks(autoRefreshRunnable);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Quick learn uses the same live-status gate as create. The isTiming check runs when the
        // response arrives, so it sees the flag as set by the latest list load.
        rootView.findViewById(R.id.quick_learn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ApiClient.getInstance().create(LiveService.class).getUserLiveStatus(null, userId).enqueue(new Callback<UserLiveStatusResponse>() {
                    @Override
                    public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> resp) {
                        UserLiveStatusResponse response = resp.body();
                        if (response != null) {
                            if (response.getCode() == 0) {
                                UserLiveStatusData data = response.getData();
                                if (data != null) {
                                    int inRoom = data.getInRoomState();
                                    if (inRoom == 0) {
                                        // The timing check comes after the room check, so a user
                                        // who is both in a room and timing sees the room message,
                                        // not the timing one.
                                        if (isTiming) {
                                            Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        fetchQuickLearnContent();
                                    } else {
                                        Toast.makeText(MainApplication.getContext(), "你正在连麦中，请先结束连麦再发起计时", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {

                    }
                });
            }
        });

        // Runs last, after the list, adapter and empty view exist, because it reads userId and may
        // load the list or toggle those views.
        refreshViewState();
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. Code 21 reloads the
     * list and code 24 starts the create flow; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int fromScreen = event.getFromScreen();
        switch (fromScreen) {
            case 21:
                loadLearnContents();
                break;
            case 24:
                checkLiveStatusForCreate();
                break;
        }
    }

    /**
     * Opens a blank CreateTimeDialog for a new entry, but only after getUserLiveStatus reports
     * in-room state 0 and no timer is running. A failed call, null body, non-zero code or null
     * data does nothing.
     */
    public final void checkLiveStatusForCreate() {
        ApiClient.getInstance().create(LiveService.class).getUserLiveStatus(null, userId).enqueue(new Callback<UserLiveStatusResponse>() {
            @Override
            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> resp) {
                UserLiveStatusResponse response = resp.body();
                if (response != null) {
                    if (response.getCode() == 0) {
                        UserLiveStatusData data = response.getData();
                        if (data != null) {
                            int inRoom = data.getInRoomState();
                            if (inRoom == 0) {
                                if (isTiming) {
                                    Toast.makeText(MainApplication.getContext(), "正在计时中，请保持专注！", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                createTimeDialog = new CreateTimeDialog();
                                // Both save overloads create the entry. As in the edit flow, the
                                // five-argument one passes quickStart as true regardless of its
                                // own argument.
                                createTimeDialog.setSaveListener(new CreateTimeDialog.OnSaveListener() {
                                    @Override
                                    public void onSave(String content, int mode, int minute, String imageUrl) {
                                        createLearnContent(content, mode, minute, imageUrl, false);
                                    }

                                    @Override
                                    public void onSave(String content, int mode, int minute, String imageUrl, boolean quickStart) {
                                        createLearnContent(content, mode, minute, imageUrl, true);
                                    }
                                });
                                // getActivity() is dereferenced here, so this callback relies on
                                // the fragment still being attached when the response arrives.
                                createTimeDialog.show(getActivity().getSupportFragmentManager(), "CreateTimeDialog");
                            } else {
                                Toast.makeText(MainApplication.getContext(), "你正在连麦中，请先结束连麦再发起计时", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Builds the JSON body by hand. org.json's put removes the key when the value is null, so a
     * null content or imageUrl is left out of the body rather than sent as null.
     */
    public final void createLearnContent(String content, int mode, int minute, String imageUrl, boolean quickStart) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("imageUrl", imageUrl);
            object.put("model", mode);
            object.put("minutes", minute);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent even if a put failed, carrying whatever keys were added before the
        // exception.
        String bodyString = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString);

        ApiClient.getInstance().create(LearnApi.class).createLearnContent(body).enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> resp) {
                LearnContentResponse response = resp.body();
                if (response != null) {
                    // On code 0 the dialog is dismissed and the list reloaded. On 15101 a toast is
                    // shown and the dialog stays open. Any other code, a null body or a failure is
                    // silent.
                    if (response.getCode() == 0) {
                        // 创建成功
                        createTimeDialog.dismiss();
                        loadLearnContents();

                        // With quickStart, the detail screen is opened from the entry the server
                        // returned, not from the dialog's inputs. The extras match the item-click
                        // path plus quickStart=true.
                        if (quickStart) {
                            LearnContentBean bean = response.getData();
                            int mode = bean.getModel();
                            Intent intent = new Intent(getActivity(), LearnTimeDetailActivity.class);
                            intent.putExtra("contentId", bean.getId());
                            intent.putExtra("learnContent", bean.getContent());
                            intent.putExtra("mode", mode);
                            if (mode == 2) {
                                intent.putExtra("min", bean.getMinutes());
                            }
                            intent.putExtra("quickStart", true);
                            intent.putExtra("bgId", bean.getBackgroundId());
                            intent.putExtra("bgUrl", bean.getBackgroundUrl());
                            intent.putExtra("bgText",bean.getCopy());
                            intent.putExtra("inMode",bean.isSteep());
                            startActivity(intent);
                        }
                    } else if (response.getCode() == 15101) {
                        Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Same request shape as createLearnContent plus the entry's id, sent to updateLearnContent.
     * The handling of success and 15101 mirrors the create callback.
     */
    public final void updateLearnContent(String content, int mode, int minute, String imageUrl, int id, boolean quickStart) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("imageUrl", imageUrl);
            object.put("model", mode);
            object.put("minutes", minute);
            object.put("userId", userId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyString = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString);

        ApiClient.getInstance().create(LearnApi.class).updateLearnContent(body).enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> resp) {
                LearnContentResponse response = resp.body();
                if (response != null) {
                    if (response.getCode() == 0) {
                        // 更新成功
                        createTimeDialog.dismiss();
                        loadLearnContents();

                        // The reload started just above runs alongside opening the detail screen;
                        // nothing waits for it to finish.
                        if (quickStart) {
                            LearnContentBean bean = response.getData();
                            int mode = bean.getModel();
                            Intent intent = new Intent(getActivity(), LearnTimeDetailActivity.class);
                            intent.putExtra("contentId", bean.getId());
                            intent.putExtra("learnContent", bean.getContent());
                            intent.putExtra("mode", mode);
                            if (mode == 2) {
                                intent.putExtra("min", bean.getMinutes());
                            }
                            intent.putExtra("quickStart", true);
                            intent.putExtra("bgId", bean.getBackgroundId());
                            intent.putExtra("bgUrl", bean.getBackgroundUrl());
                            intent.putExtra("bgText",bean.getCopy());
                            intent.putExtra("inMode",bean.isSteep());
                            startActivity(intent);
                        }
                    } else if (response.getCode() == 15101) {
                        Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * Fetches the full list and replaces learnContents only when the server returns at least one
     * entry. An empty list shows emptyView but leaves learnContents and the adapter untouched. A
     * null body or null data changes nothing except stopping the refresh spinner.
     */
    public final void loadLearnContents() {
        ApiClient.getInstance().create(LearnApi.class).getLearnContents().enqueue(new Callback<LearnContentListResponse>() {
            @Override
            public void onResponse(Call<LearnContentListResponse> call, Response<LearnContentListResponse> resp) {
                refreshLayout.setRefreshing(false);

                LearnContentListResponse response = resp.body();
                if (response != null) {
                    List<LearnContentBean> beans = response.getData();
                    if (beans != null) {
                        if (beans.size() > 0) {
                            learnContents.clear();
                            learnContents.addAll(beans);

                            // Example: if the first entry's status is 1, isTiming becomes false;
                            // any other value, such as 0 or 2, makes it true. Only index 0 is
                            // consulted.
                            isTiming = beans.get(0).getStatus() != 1;

                            adapter.setTiming(isTiming);
                            adapter.notifyDataSetChanged();
                            // Returns to the top after each non-empty load, which also brings into
                            // view the first entry that isTiming is derived from.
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
            public void onFailure(Call<LearnContentListResponse> call, Throwable throwable) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * position is the adapter position captured when the menu was tapped. removeItem runs on any
     * HTTP response without reading the body or its code; a network failure leaves the row in
     * place.
     */
    public final void requestDeleteLearnContent(int contentId, final int position) {
        ApiClient.getInstance().create(LearnApi.class).deleteLearnContent(contentId).enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> resp) {
                removeItem(position);
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable throwable) {

            }
        });
    }

    /**
     * notifyItemRemoved animates the row away, then notifyItemRangeChanged rebinds the rows from
     * position onward so their bound positions stay correct. Example: with 3 entries, removing
     * position 1 leaves 2, and the range call gets start 1 and count 2, since getItemCount() is
     * already 2.
     */
    public final void removeItem(int position) {
        learnContents.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        // The empty view replaces the list once the last entry is gone.
        if (learnContents.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Code 22 is posted while this fragment is still registered; then the subscription is dropped,
     * so later code 21 or 24 events no longer reach it.
     */
    @Override
    public void unregisterEvents() {
        EventBus.getDefault().post(new MessageEvent(22));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads userId first so the load and later requests use the stored value. When logged out,
     * nothing is fetched and the view only reflects the current list; on the first call from
     * initView that list is empty, so emptyView is shown.
     */
    public final void refreshViewState() {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        if (LoginUtils.isLoggedIn()) {
            loadLearnContents();
        } else {
            if (learnContents.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server for a ready-made entry and opens it directly with quickStart=true; no list
     * reload or dialog is involved. Only codes 0 and 15101 open the screen; other codes, a null
     * body or a failure do nothing.
     */
    public final void fetchQuickLearnContent() {
        ApiClient.getInstance().create(LearnApi.class).getQuickLearnContent().enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> resp) {
                LearnContentResponse response = resp.body();
                if (response != null) {
                    if (response.getCode() == 0) {
                        // getData() is used without a null check, so both branches rely on the
                        // server sending an entry with codes 0 and 15101.
                        LearnContentBean bean = response.getData();
                        int mode = bean.getModel();
                        Intent intent = new Intent(getActivity(), LearnTimeDetailActivity.class);
                        intent.putExtra("contentId", bean.getId());
                        intent.putExtra("learnContent", bean.getContent());
                        intent.putExtra("mode", mode);
                        if (mode == 2) {
                            intent.putExtra("min", bean.getMinutes());
                        }
                        intent.putExtra("quickStart", true);
                        intent.putExtra("bgId", bean.getBackgroundId());
                        intent.putExtra("bgUrl", bean.getBackgroundUrl());
                        intent.putExtra("bgText",bean.getCopy());
                        intent.putExtra("inMode",bean.isSteep());
                        // Code 15101 here still carries an entry in the data and opens it like a
                        // success. Like the code 0 branch, this one also passes "min" for mode
                        // 2.
                        startActivity(intent);
                    } else if (response.getCode() == 15101) {
                        LearnContentBean bean = response.getData();
                        int mode = bean.getModel();
                        Intent intent = new Intent(getActivity(), LearnTimeDetailActivity.class);
                        intent.putExtra("contentId", bean.getId());
                        intent.putExtra("learnContent", bean.getContent());
                        intent.putExtra("mode", mode);
                        if (mode == 2) {
                            intent.putExtra("min", bean.getMinutes());
                        }
                        intent.putExtra("quickStart", true);
                        intent.putExtra("bgId", bean.getBackgroundId());
                        intent.putExtra("bgUrl", bean.getBackgroundUrl());
                        intent.putExtra("bgText",bean.getCopy());
                        intent.putExtra("inMode",bean.isSteep());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable throwable) {

            }
        });
    }

}
