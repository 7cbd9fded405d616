package com.sd.tongzhuo.learntimeroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.api.RoomApi;
import base.common.app.ui.adapter.DefaultSeatAdapter;
import base.common.app.ui.adapter.SixColumnSeatAdapter;
import base.common.app.ui.adapter.TypedSeatAdapter;
import base.common.app.ui.widget.DanmakuCacheStuffer;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.TimeFormatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.live.service.FloatLiveService;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.learntime.bean.LearnContentResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailBean;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomUserDetailResponse;
import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentAEDialog;
import com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog;
import com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog;
import com.sd.tongzhuo.learntimeroom.widgets.flipcardview.CountDownClock;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnTimeRoomClassDetailActivity extends BaseLandspaceActivity {
    /**
     * Room to show, read from the "roomId" intent extra with -1 when absent, and sent with the
     * detail, info and leave requests.
     */
    public int roomId;
    public RecyclerView.Adapter adapter;
    /**
     * Seat rows rebuilt by renderSeats. The list object is created once in initViews and handed to
     * the adapter, and renderSeats clears and refills it in place instead of assigning a new list,
     * so keep it that way when changing the grouping.
     */
    public List<List<TimeRoomSeat>> seatRows;
    /**
     * Cleared by the scroll listener whenever the list is not idle, so the per-second tick skips
     * rebinding rows while the user drags or the list settles.
     */
    public boolean canRefresh = true;
    /**
     * Room type from the "type" intent extra, defaulting to 100. Values 200, 300 and 400 select
     * their own colours, grid and adapter in initViews; anything else falls to the default branch.
     */
    public int roomType;
    /**
     * Assigned in every branch of the room-type switch and read later by RefreshHandler to find
     * the visible range.
     */
    public GridLayoutManager layoutManager;

    /**
     * refreshTimer runs refreshTask on its own background thread, which must not touch views, so
     * the task only sends message 17 to refreshHandler.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    /**
     * Created while the activity is constructed, so it is bound to the main looper; it holds the
     * activity only through a WeakReference.
     */
    public Handler refreshHandler = new RefreshHandler(this);
    /**
     * Runs refreshRunnable every 30 seconds on the main thread; releaseResources removes the
     * pending post.
     */
    public Handler delayHandler = new Handler();
    /**
     * Shown together with toggleButton only when loadSeatStatus finds a live seat; the toggle
     * button then flips it between visible and gone.
     */
    public View seatMask;
    public ImageView toggleButton;
    public CountDownClock countDownClock;
    /**
     * countdownText lives in the header and is hidden whenever the server reports no seat for this
     * user.
     */
    public TextView countdownText, minutesText;
    /**
     * Text countdown started by startLeaveCountdown; only one exists at a time because each start
     * cancels the previous one.
     */
    public CountDownTimer countDownTimer;
    /**
     * True while the server reports a seat for this user. The apply button and every seat click
     * check it and show a toast instead of opening the apply dialog; the flip clock's finish sets
     * it back to false.
     */
    public boolean seated;
    /**
     * Read from shared preferences with -1 when missing; compared with socket message targets and
     * sent with the topic requests.
     */
    public long userId;
    /**
     * Topic chosen for the next seat request, travelling with contentId. showApplyDialog resets it
     * to null, and a null or empty value makes submit refuse with a toast.
     */
    public String studyContent;
    public int contentId;
    public DanmakuView danmakuView;
    /**
     * Both are set in initDanmaku; danmakuParser stays null when the layout has no danmaku view.
     */
    public DanmakuContext danmakuContext;
    public BaseDanmakuParser danmakuParser;
    public TextView studyContentText;

    @Override
    public int getLayoutId() {
        return 2131558471;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: it asks for confirmation, and the activity closes only
        // after the leave request returns.
        confirmLeave();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks stop while paused, and any queued tick is dropped; onResume builds a fresh timer.
        stopRefreshTimer();
        // The null check matters because releaseResources sets danmakuView to null.
        if (danmakuView != null && danmakuView.i()) {
            danmakuView.l();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If no rows are loaded yet, startRefreshTimer creates the timer without scheduling it,
        // and renderSeats starts it again once the seat list arrives.
        startRefreshTimer();
        if (danmakuView != null && danmakuView.i() && danmakuView.h()) {
            danmakuView.q();
        }
    }

    @Override
    public void initContent() {
        initViews();
    }

    /**
     * Registered from initViews and unregistered in releaseResources. The permission argument
     * limits delivery to broadcasters that hold FloatLiveService.CHAT_RECEIVER_PERMISSION.
     */
    public final void registerChatReceiver() {
        chatReceiver = new ChatReceiver();
        IntentFilter filter = new IntentFilter("com.sd.tongzhuo.live.chatreceiver");
        registerReceiver(chatReceiver, filter, FloatLiveService.CHAT_RECEIVER_PERMISSION, null);
    }

    public final void unregisterChatReceiver() {
        // Must follow registerChatReceiver: chatReceiver is null until then, and Android throws
        // when asked to unregister a receiver that was never registered.
        unregisterReceiver(chatReceiver);
    }

    /**
     * Asks the server for this user's current seat. Code 0 with data means seated, and code 0
     * without data means not seated. Any other code, a null body or a network failure leaves all
     * state unchanged. It runs at start-up and again after each successful takeSeat or changeSeat,
     * so the countdowns start for the new seat.
     */
    public final void loadSeatStatus() {
        Call<TimeRoomUserDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).getUserSeat(userId);
        call.enqueue(new Callback<TimeRoomUserDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomUserDetailResponse> call, Response<TimeRoomUserDetailResponse> response) {
                TimeRoomUserDetailResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    TimeRoomSeat userDetail = body.getData();
                    if (userDetail != null) {
                        seated = true;
                        String seatingtTime = userDetail.getSeatingTime();
                        int minutes = userDetail.getMinutes();
                        String content = userDetail.getStudyContent();


                        studyContentText.setText(content);
                        minutesText.setText(minutes + "分钟");
                        long seatingTimeLong = TimeFormatter.parseTime(seatingtTime);
                        long now = System.currentTimeMillis();
                        // Remaining time is the booked minutes minus the time already spent since
                        // seatingTime. Example: 30 minutes booked and seated 12 minutes ago gives
                        // 1,800,000 - 720,000 = 1,080,000 ms (18 minutes). Seated 31 minutes ago
                        // gives a negative value and takes the branch below.
                        long readyLeaveTime = minutes * 60 * 1000 - (now - seatingTimeLong);
                        // The time already ran out while away, so the full booked minutes are
                        // reported and the room is left, instead of starting countdowns with a
                        // non-positive length.
                        if (readyLeaveTime <= 0) {
                            // 已经过去了
                            // 提交学习时长
                            finishWithMinute(true, minutes);
                        } else {
                            // startCountdown recomputes the same remaining time from seatingtTime
                            // for the flip clock, whose finish is what leaves the room; the text
                            // countdown below only updates the header.
                            startCountdown(minutes, seatingtTime);
                            toggleButton.setVisibility(View.VISIBLE);
                            seatMask.setVisibility(View.VISIBLE);

                            startLeaveCountdown(readyLeaveTime);
                            countdownText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        seated = false;
                        countdownText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeRoomUserDetailResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Called once from initContent, and the order matters. The receiver is registered first,
     * userId and the intent extras are read before any request uses them, and seatRows exists
     * before the adapters are built. The type switch sets layoutManager, itemDecoration and
     * adapter before the recycler view receives them.
     */
    public final void initViews() {
        // Keeps the screen on for as long as this window is shown, so the countdown stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        registerChatReceiver();

        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        userId = sharedPreferences.getLong("pOCXx_uid", -1);


        View titleBar = findViewById(R.id.title_bar);
        View bottomBar = findViewById(R.id.bottom_bar_container);
        ImageView backImage = findViewById(R.id.back_image);

        seatRows = new ArrayList<>();

        Intent intent = getIntent();
        // A missing type falls to the default branch below, and a missing room id is sent as -1.
        roomType = intent.getIntExtra("type", 100);
        roomId = intent.getIntExtra("roomId", -1);

        studyContentText = findViewById(R.id.study_content_text);
        minutesText = findViewById(R.id.minutes_text);


        int space25 = DensityUtil.dp2px(this, 25);
        int space45 = DensityUtil.dp2px(this, 45);
        View headerView = getLayoutInflater().inflate(2131558655, null);
        countdownText = headerView.findViewById(R.id.countdown_text);
        // Only the 200 and 300 rooms override the countdown text colour; the other types keep the
        // layout's colour.
        if (roomType == 200
                || roomType == 300) {
            countdownText.setTextColor(Color.parseColor("#995B5B5B"));
        }

        ImageView displayButton = headerView.findViewById(R.id.display_button);


        // 申请按钮
        ImageView applyButton = headerView.findViewById(R.id.restart_button);
        // The header apply button passes seat id 0, which showApplyDialog treats as no particular
        // seat and answers with takeSeat rather than changeSeat.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seated) {
                    Toast.makeText(MainApplication.getContext(), "您已经在座位上了哦！~", Toast.LENGTH_LONG).show();
                } else {
                    showApplyDialog(0);
                }
            }
        });

        TextView applyTextView = headerView.findViewById(R.id.text_apply);

        // 分享按钮
        ImageView shareButton = headerView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnTimeRoomClassDetailActivity.this, LearnTimeRoomShareActivity.class);
                startActivity(intent);
            }
        });
        TextView shareTextView = headerView.findViewById(R.id.text_share);

        ImageView hideButton = headerView.findViewById(R.id.hide_button);


        View bottomBarView = getLayoutInflater().inflate(2131558654, null);
        ImageView backForwardImage = bottomBarView.findViewById(R.id.back_forward_image);

        GridSpacingDecoration itemDecoration;
        // Each branch sets bar colours and icons, a layout manager, spacing and an adapter. In
        // every branch, seat clicks open the apply dialog with the clicked id and leave clicks go
        // through confirmLeave; the branches differ in grid shape and adapter class.
        switch (roomType) {
            case 400:
                titleBar.setBackgroundColor(getResources().getColor(2131099852));
                bottomBar.setBackgroundColor(getResources().getColor(2131099852));
                backImage.setImageResource(2131689830);

                // Six-column grid: positions greater than seatRows.size() - 3 take 2 columns
                // (three per line) and earlier ones take 3 (two per line). With 4 rows, size - 3
                // is 1, so positions 0 and 1 get span 3 and positions from 2 on get span 2.
                layoutManager = new GridLayoutManager(this, 6);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position > seatRows.size() - 3) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                });
                itemDecoration = new GridSpacingDecoration(2, space45, 1, true);
                itemDecoration.setRowSpacing(space25, 3);
                itemDecoration.setEdgeSpacing(DensityUtil.dp2px(this, 22));

                adapter = new SixColumnSeatAdapter(this, seatRows);
                ((SixColumnSeatAdapter) adapter).setOnSeatClickListener(new SixColumnSeatAdapter.OnSeatClickListener() {
                    @Override
                    public void onSeatClick(int seatId) {
                        if (seated) {
                            Toast.makeText(MainApplication.getContext(), "您已经在座位上了哦！~", Toast.LENGTH_LONG).show();
                        } else {
                            showApplyDialog(seatId);
                        }
                    }
                });

                ((SixColumnSeatAdapter) adapter).setOnLeaveClickListener(new SixColumnSeatAdapter.OnLeaveClickListener() {
                    @Override
                    public void onLeaveClick() {
                        confirmLeave();
                    }
                });

                displayButton.setImageResource(2131689831);
                applyButton.setImageResource(2131689832);
                shareButton.setImageResource(2131689832);
                applyTextView.setTextColor(getResources().getColor(2131099853));
                shareTextView.setTextColor(getResources().getColor(2131099853));

                hideButton.setImageResource(2131689835);
                backForwardImage.setImageResource(2131689828);
                break;
            case 300:
                titleBar.setBackgroundColor(getResources().getColor(2131099850));
                bottomBar.setBackgroundColor(getResources().getColor(2131099850));
                backImage.setImageResource(2131689805);


                // Three-column grid: positions greater than seatRows.size() - 3 take one column
                // each, and earlier ones span the full width. With 4 rows, positions 0 and 1 each
                // fill a line and positions from 2 on sit three to a line.
                layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (position > seatRows.size() - 3) {
                            return 1;
                        } else {
                            return 3;
                        }
                    }
                });
                itemDecoration = new GridSpacingDecoration(1, space25, 1, true);
                itemDecoration.setRowSpacing(space25, 3);
                itemDecoration.setEdgeSpacing(DensityUtil.dp2px(this, 22));


                adapter = new TypedSeatAdapter(this, seatRows);
                ((TypedSeatAdapter) adapter).setRoomType(roomType);
                ((TypedSeatAdapter) adapter).setOnSeatClickListener(new TypedSeatAdapter.OnSeatClickListener() {
                    @Override
                    public void onSeatClick(int seatId) {
                        if (seated) {
                            Toast.makeText(MainApplication.getContext(), "您已经在座位上了哦！~", Toast.LENGTH_LONG).show();
                        } else {
                            showApplyDialog(seatId);
                        }
                    }
                });

                ((TypedSeatAdapter) adapter).setOnLeaveClickListener(new TypedSeatAdapter.OnLeaveClickListener() {
                    @Override
                    public void onLeaveClick() {
                        confirmLeave();
                    }
                });

                displayButton.setImageResource(2131689806);
                applyButton.setImageResource(2131689807);
                shareButton.setImageResource(2131689807);
                applyTextView.setTextColor(getResources().getColor(2131099851));
                shareTextView.setTextColor(getResources().getColor(2131099851));

                hideButton.setImageResource(2131689808);
                backForwardImage.setImageResource(2131689802);
                break;
            case 200:
                titleBar.setBackgroundColor(getResources().getColor(2131099846));
                bottomBar.setBackgroundColor(getResources().getColor(2131099846));
                backImage.setImageResource(2131689562);


                // Same grid shape, spacing and adapter as the 300 branch; only colours and icons
                // differ.
                layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position > seatRows.size() - 3) {
                            return 1;
                        } else {
                            return 3;
                        }
                    }
                });
                itemDecoration = new GridSpacingDecoration(1, space25, 1, true);
                itemDecoration.setRowSpacing(space25, 3);
                itemDecoration.setEdgeSpacing(DensityUtil.dp2px(this, 22));

                adapter = new TypedSeatAdapter(this, seatRows);
                ((TypedSeatAdapter) adapter).setRoomType(roomType);
                ((TypedSeatAdapter) adapter).setOnSeatClickListener(new TypedSeatAdapter.OnSeatClickListener() {
                    @Override
                    public void onSeatClick(int seatId) {
                        if (seated) {
                            Toast.makeText(MainApplication.getContext(), "您已经在座位上了哦！~", Toast.LENGTH_LONG).show();
                        } else {
                            showApplyDialog(seatId);
                        }
                    }
                });

                ((TypedSeatAdapter) adapter).setOnLeaveClickListener(new TypedSeatAdapter.OnLeaveClickListener() {
                    @Override
                    public void onLeaveClick() {
                        confirmLeave();
                    }
                });

                displayButton.setImageResource(2131689563);
                applyButton.setImageResource(2131689564);
                shareButton.setImageResource(2131689564);
                applyTextView.setTextColor(getResources().getColor(2131099847));
                shareTextView.setTextColor(getResources().getColor(2131099847));

                hideButton.setImageResource(2131689565);
                backForwardImage.setImageResource(2131689559);

                break;
            default:
                titleBar.setBackgroundColor(getResources().getColor(2131099848));
                bottomBar.setBackgroundColor(getResources().getColor(2131099848));
                backImage.setImageResource(2131689689);

                // No span lookup here, so every position takes one of the three columns.
                layoutManager = new GridLayoutManager(this, 3);
                itemDecoration = new GridSpacingDecoration(3, space25, 1, true);
                itemDecoration.setEdgeSpacing(DensityUtil.dp2px(this, 22));

                adapter = new DefaultSeatAdapter(this, seatRows);
                ((DefaultSeatAdapter) adapter).setOnSeatClickListener(new DefaultSeatAdapter.OnSeatClickListener() {
                    @Override
                    public void onSeatClick(int position) {
                        if (seated) {
                            Toast.makeText(MainApplication.getContext(), "您已经在座位上了哦！~", Toast.LENGTH_LONG).show();
                        } else {
                            showApplyDialog(position);
                        }
                    }
                });
                ((DefaultSeatAdapter) adapter).setOnLeaveClickListener(new DefaultSeatAdapter.OnLeaveClickListener() {
                    @Override
                    public void onLeaveClick() {
                        confirmLeave();
                    }
                });

                displayButton.setImageResource(2131689690);
                applyButton.setImageResource(2131689691);
                shareButton.setImageResource(2131689691);
                applyTextView.setTextColor(getResources().getColor(2131099849));
                shareTextView.setTextColor(getResources().getColor(2131099849));

                hideButton.setImageResource(2131689693);
                backForwardImage.setImageResource(2131689687);

                break;
        }

        SwipeRecyclerView swipeRecyclerView = findViewById(R.id.recycler_view);

        // The decoration, header and footer are attached before the adapter is set. The header
        // carries the countdown text and the apply and share buttons, and the footer carries the
        // bottom bar.
        swipeRecyclerView.setLayoutManager(layoutManager);
        swipeRecyclerView.addItemDecoration(itemDecoration);
        swipeRecyclerView.addHeaderView(headerView);
        swipeRecyclerView.addFooterView(bottomBarView);
        swipeRecyclerView.setAdapter(adapter);
        swipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Only the idle state re-enables the per-second rebind; dragging and settling both
                // block it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canRefresh = true;
                } else {
                    canRefresh = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        seatMask = findViewById(R.id.seat_mask);
        seatMask.setVisibility(View.GONE);
        countDownClock = findViewById(R.id.count_down_clock);

        toggleButton = findViewById(R.id.toggle_button);
        toggleButton.setVisibility(View.GONE);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a seated user show or hide the mask over the seats.
                if (seatMask.getVisibility() == View.VISIBLE) {
                    seatMask.setVisibility(View.GONE);
                } else {
                    seatMask.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both requests run in parallel, and neither callback waits for the other.
        loadRoomDetail(roomId);
        loadSeatStatus();

        // 每30秒刷新一次教室信息
        delayHandler.postDelayed(refreshRunnable, 30 * 1000);

        initDanmaku();
    }

    /**
     * Builds the danmaku configuration and prepares the view: right-to-left scrolling items are
     * limited to 3 lines, and overlapping is allowed for scrolling and fixed-top items. The
     * context is always built, but the parser and view setup happen only when the layout has the
     * danmaku view.
     */
    public final void initDanmaku() {
        danmakuView = findViewById(R.id.danmuku_view);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.h();
        danmakuContext.setDanmakuStyle(2, 3.0f);
        danmakuContext.a(false);
        danmakuContext.c(1.2f);
        danmakuContext.b(1.2f);
        // danmakuEventListener is a field initializer, so it already exists when this runs even
        // though it is declared at the end of the class.
        danmakuContext.setCacheStuffer(new DanmakuCacheStuffer(), danmakuEventListener);
        danmakuContext.b(maxLinesPair);
        danmakuContext.a(overlappingEnablePair);
        danmakuContext.a(40);
        if (danmakuView != null) {
            // The parser supplies an empty collection, so nothing is preloaded and every item on
            // screen comes from sendDanmaku.
            danmakuParser = new BaseDanmakuParser() {
                @Override
                public Danmakus e() {
                    return new Danmakus();
                }
            };
            danmakuView.setCallback(new DrawHandler.Callback() {

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void e() {
                    danmakuView.r();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void d() {

                }

            });
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.a(true);
        }
    }

    /**
     * Requests room info for roomId; refreshRunnable calls it every 30 seconds.
     */
    public final void fetchRoomInfo() {
        Call<TimeRoomDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).getRoomInfo(roomId);
        call.enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {

            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shared by the back key and every adapter's leave click. Confirming leaves with hasResult
     * false, so the caller gets no minutes; cancelling just closes the dialog.
     */
    public final void confirmLeave() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setContent("确定离开教室吗？");
        dialog.setConfirmText("是");
        dialog.setCancelText("否");
        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                finishWithMinute(false, 0);
            }
        });
        dialog.setCancelListener(new CommonConfirmDialog.CancelDialogListener() {
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void releaseResources() {
        // 定时器
        if (delayHandler != null) {
            // The callback is removed before refreshRunnable is set to null, because
            // removeCallbacks matches the same Runnable instance.
            delayHandler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        // danmu view
        if (danmakuView != null) {
            danmakuView.o();
            danmakuView = null;
        }
        // countdown
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownClock.stopCountDown();


        unregisterChatReceiver();
    }

    /**
     * Requests room info, then posts itself again 30 seconds later; the chain runs until its
     * callbacks are removed.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            fetchRoomInfo();
            delayHandler.postDelayed(this, 30 * 1000);
        }
    };

    /**
     * Replaces any existing timer and task with new ones, because a cancelled Timer or TimerTask
     * cannot be scheduled again. The task fires at once and then every 1000 ms, but only when
     * seatRows has at least one row; otherwise the new timer stays idle until renderSeats calls
     * this again.
     */
    public final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that lands during a scroll is skipped rather than queued, so at most one
                // rebind per second reaches the handler.
                if (canRefresh) {
                    refreshHandler.sendEmptyMessage(17);
                }
            }
        };
        if (seatRows != null && seatRows.size() > 0) {
            refreshTimer.schedule(refreshTask, 0, 1000);
        }

    }

    /**
     * Cancels the timer and the task and also drops any message 17 already queued, so no tick is
     * handled after pausing.
     */
    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        // Message 17 is the only message this handler receives from the timer task.
        refreshHandler.removeMessages(17);
    }

    /**
     * Fetches the room's type and seat list and renders them when the code is 0 and at least one
     * seat comes back. An empty list, another code, a null body or a failure keeps the current
     * grid. The chat receiver also calls this for 421 and 422 messages.
     */
    public final void loadRoomDetail(int roomId) {
        Call<TimeRoomDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).getRoomDetail(roomId);
        call.enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                TimeRoomDetailResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    TimeRoomDetailBean detailBean = body.getData();
                    if (detailBean != null) {
                        int type = detailBean.getType();
                        List<TimeRoomSeat> seats = detailBean.getSeats();

                        if (seats != null && seats.size() > 0) {
                            // The type returned by the server, not roomType from the intent,
                            // chooses the row grouping in renderSeats.
                            renderSeats(seats, type);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {

            }
        });
    }


    /**
     * The most recently opened apply dialog. The topic create, update and delete callbacks write
     * to it, so they act on whichever dialog was opened last.
     */
    public LearnTimeRoomApplyDialog applyDialog;

    /**
     * A seatId of 0 submits takeSeat, and any other value submits changeSeat with that id.
     * studyContent is cleared first, so a topic must be picked in this dialog before submit goes
     * through.
     */
    public final void showApplyDialog(int seatId) {
        studyContent = null;
        applyDialog = new LearnTimeRoomApplyDialog();
        applyDialog.setListener(new LearnTimeRoomApplyDialog.ApplyListener() {
            @Override
            public void onSubmit(int minute, int useApps) {
                // dismiss is not called here, so the apply dialog stays until a topic is set
                // through onContentSelected, onUse, or a successful create or update.
                if (TextUtils.isEmpty(studyContent)) {
                    Toast.makeText(MainApplication.getContext(), "请选择学习内容", Toast.LENGTH_LONG).show();
                    return;
                }
                applyDialog.dismiss();
                if (seatId == 0) {
                    takeSeat(minute, useApps);
                } else {
                    changeSeat(minute, useApps, seatId);
                }
            }

            @Override
            public void onReset() {
                final LearnRoomContentFuncDialog funcDialog = new LearnRoomContentFuncDialog();
                funcDialog.setListener(new LearnRoomContentFuncDialog.ContentListener() {
                    @Override
                    public void onUse(LearnContentBean contentBean) {
                        // use
                        studyContent = contentBean.getContent();
                        contentId = contentBean.getId();
                        applyDialog.setInfoText(studyContent);
                    }

                    @Override
                    public void onAdd() {
                        // add
                        LearnRoomContentAEDialog aeDialog = new LearnRoomContentAEDialog();
                        aeDialog.setSubmitListener(new LearnRoomContentAEDialog.OnContentSubmitListener() {
                            @Override
                            public void onSubmit(String content) {
                                createStudyContent(content);
                            }
                        });
                        aeDialog.show(getSupportFragmentManager(), "LearnRoomContentAEDialog");
                    }

                    @Override
                    public void onEdit(LearnContentBean contentBean) {
                        // edit
                        LearnRoomContentAEDialog aeDialog = new LearnRoomContentAEDialog();
                        aeDialog.setContent(contentBean.getContent());
                        aeDialog.setSubmitListener(new LearnRoomContentAEDialog.OnContentSubmitListener() {
                            @Override
                            public void onSubmit(String content) {
                                updateStudyContent(contentBean, content);
                            }
                        });
                        aeDialog.show(getSupportFragmentManager(), "LearnRoomContentAEDialog");
                    }

                    @Override
                    public void onDelete(LearnContentBean contentBean) {
                        // delete
                        final CommonConfirmDialog dialog = new CommonConfirmDialog(LearnTimeRoomClassDetailActivity.this);
                        dialog.setContent("是否删除学习内容？");
                        dialog.setConfirmText("确认");
                        dialog.setCancelText("取消");
                        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                deleteStudyContent(contentBean);
                            }
                        });
                        dialog.setCancelListener(new CommonConfirmDialog.CancelDialogListener() {
                            @Override
                            public void onCancel() {

                            }
                        });

                        dialog.show();
                    }
                });
                funcDialog.show(getSupportFragmentManager(), "LearnRoomContentFuncDialog");
            }

            @Override
            public void onContentSelected(LearnContentBean bean) {
                // Selection inside the apply dialog stores the topic and its id for the next seat
                // request.
                studyContent = bean.getContent();
                contentId = bean.getId();
            }
        });
        applyDialog.show(getSupportFragmentManager(), "LearnTimeRoomApplyDialog");
    }

    /**
     * Sends a seat request with the booked minutes, the other-apps flag, and the chosen topic and
     * its id as JSON. On code 0 with data it reloads the user's seat, which starts the countdowns,
     * and redraws the grid from the returned seats. Codes 19501 and 19506 each show their own
     * toast, and any other non-zero code shows the server's message. A null body or a network
     * failure does nothing.
     */
    public final void takeSeat(int minute, int useApps) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("minutes", minute);
            jsonObject.put("useOtherApps", useApps);
            jsonObject.put("content", studyContent);
            jsonObject.put("contentId", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(contentType, json);

        Call<TimeRoomDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).takeSeat(body);
        call.enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                TimeRoomDetailResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    TimeRoomDetailBean detailBean = body.getData();
                    if (detailBean != null) {
                        loadSeatStatus();

                        int type = detailBean.getType();
                        List<TimeRoomSeat> seats = detailBean.getSeats();
                        if (seats != null && seats.size() > 0) {
                            renderSeats(seats, type);
                        }
                    }
                } else if (body.getCode() == 19501) {
                    Toast.makeText(MainApplication.getContext(), "手速慢了，位置已经被其他同学抢走了！", Toast.LENGTH_LONG).show();
                } else if (body.getCode() == 19506) {
                    Toast.makeText(MainApplication.getContext(), "该教室人数已满，快去其他教室找座位吧！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainApplication.getContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Same body as takeSeat plus seatId, and the same success path. There is no separate toast for
     * 19506; that code falls through to the server's message.
     */
    public final void changeSeat(int minute, int useApps, int seatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("minutes", minute);
            jsonObject.put("useOtherApps", useApps);
            jsonObject.put("content", studyContent);
            jsonObject.put("contentId", contentId);
            jsonObject.put("seatId", seatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(contentType, json);

        Call<TimeRoomDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).changeSeat(body);
        call.enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                TimeRoomDetailResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    TimeRoomDetailBean detailBean = body.getData();
                    if (detailBean != null) {
                        loadSeatStatus();
                        int type = detailBean.getType();
                        List<TimeRoomSeat> seats = detailBean.getSeats();

                        if (seats != null && seats.size() > 0) {
                            renderSeats(seats, type);
                        }
                    }
                } else if (body.getCode() == 19501) {
                    Toast.makeText(MainApplication.getContext(), "手速慢了，位置已经被其他同学抢走了！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainApplication.getContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Starts the flip clock with the remaining booked time computed from seatingTime, using the
     * same formula as loadSeatStatus. When the clock reaches zero, the listener clears seated,
     * stops the clock and leaves with the full booked minutes as the result.
     */
    public final void startCountdown(int minutes, String seatingTime) {
        long seatingTimeLong = TimeFormatter.parseTime(seatingTime);
        long now = System.currentTimeMillis();
        long readyLeaveTime = minutes * 60 * 1000 - (now - seatingTimeLong);
        countDownClock.startCountDown(readyLeaveTime);

        // The listener is attached right after the clock starts. This clock's finish ends the
        // session; the text countdown does not.
        countDownClock.setCountdownListener(new CountDownClock.CountdownListener() {
            @Override
            public void onCountdownFinished() {

                seated = false;
                countDownClock.stopCountDown();

                // 到时间了，提交服务器
                finishWithMinute(true, minutes);
            }

            @Override
            public void onCountdownStart() {

            }
        });
    }

    /**
     * Drives the header text only, ticking every 1000 ms. Any earlier timer is cancelled first, so
     * reloading the seat after a seat change does not leave two timers writing the same text.
     */
    public final void startLeaveCountdown(long readyLeaveTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(readyLeaveTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining milliseconds formatted by
                // TimeFormatter.formatDuration.
                countdownText.setText("距离本次下课时间还有" + TimeFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Creates a topic for userId with model 1. On code 0 the returned topic becomes the chosen one
     * and is shown in the apply dialog. Code 15101 shows a toast that the topic already exists,
     * and 15102 or any other code changes nothing.
     */
    public final void createStudyContent(String studyContent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", studyContent);
            jsonObject.put("model", 1);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(contentType, json);

        Call<LearnContentResponse> call = ApiClient.getInstance().create(LearnApi.class).createLearnContent(body);
        call.enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                LearnContentResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    // 渲染ui
                    LearnContentBean bean = body.getData();

                    // The fields are qualified with the activity because the method's studyContent
                    // parameter shadows the field inside this callback.
                    LearnTimeRoomClassDetailActivity.this.studyContent = bean.getContent();
                    LearnTimeRoomClassDetailActivity.this.contentId = bean.getId();
                    applyDialog.setInfoText(LearnTimeRoomClassDetailActivity.this.studyContent);
                } else if (body.getCode() == 15102) {

                } else if (body.getCode() == 15101) {
                    Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Renames the topic with id bean.getId() for userId. On code 0 it adopts the returned topic as
     * the chosen one and shows it in the apply dialog; other codes are handled as in
     * createStudyContent.
     */
    public final void updateStudyContent(LearnContentBean bean, String studyContent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", studyContent);
            jsonObject.put("userId", userId);
            jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(contentType, json);

        Call<LearnContentResponse> call = ApiClient.getInstance().create(LearnApi.class).updateLearnContent(body);
        call.enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                LearnContentResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 0) {
                    // 渲染ui
                    LearnContentBean bean = body.getData();

                    LearnTimeRoomClassDetailActivity.this.studyContent = bean.getContent();
                    LearnTimeRoomClassDetailActivity.this.contentId = bean.getId();

                    applyDialog.setInfoText(LearnTimeRoomClassDetailActivity.this.studyContent);
                } else if (body.getCode() == 15102) {

                } else if (body.getCode() == 15101) {
                    Toast.makeText(MainApplication.getContext(), "当前学习内容已存在，请重新检查", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Deletes the topic by id. On any server response, whatever its code, the apply dialog is
     * reset to its placeholder and the chosen topic cleared, but only when the deleted topic's
     * text equals what the dialog shows. A network failure changes nothing.
     */
    public final void deleteStudyContent(LearnContentBean bean) {
        Call<LearnContentResponse> call = ApiClient.getInstance().create(LearnApi.class).deleteLearnContent(bean.getId());
        call.enqueue(new Callback<LearnContentResponse>() {
            @Override
            public void onResponse(Call<LearnContentResponse> call, Response<LearnContentResponse> response) {
                // The match is by text, not by id, so a different topic with the same text also
                // resets the dialog.
                String currentContent = applyDialog.getInfoView().getText().toString();
                if (bean.getContent().equals(currentContent)) {
                    applyDialog.setInfoText("点击添加学习内容");
                    studyContent = null;
                }
            }

            @Override
            public void onFailure(Call<LearnContentResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Regroups the flat seat list into rows in seatRows, refreshes the adapter, and restarts the
     * per-second timer, which now has rows to schedule for. Types 200 and 300 put all but the last
     * 4 seats into rows of 6 and the last 4 into pairs. Type 400 uses rows of 3 and then pairs,
     * and other types use pairs throughout.
     */
    public final void renderSeats(List<TimeRoomSeat> seats, int type) {

        seatRows.clear();
        int size = seats.size();
        List<TimeRoomSeat> row = null;
        switch (type) {
            case 200:
            case 300:
                // A new row opens when i is a multiple of the row width, counted from the start of
                // the whole list, so i = 0 always opens a row and row is never null on the first
                // add. With 16 seats, rows open at 0 and 6 (six seats each) and then at 12 and 14
                // (two each). With 15 seats, seat 11 is odd and joins the row opened at 6, giving
                // rows of 6, 6, 2 and 1.
                for (int i = 0; i < size; i++) {
                    if (i < size - 4) {
                        if (i % 6 == 0) {
                            row = new ArrayList<>();
                            seatRows.add(row);
                        }
                    } else {
                        if (i % 2 == 0) {
                            row = new ArrayList<>();
                            seatRows.add(row);
                        }
                    }
                    row.add(seats.get(i));
                }
                break;
            case 400:
                // Example with 10 seats: rows open at 0 and 3 for the first 6 seats, then at 6 and
                // 8 for the last 4, giving rows of 3, 3, 2 and 2.
                for (int i = 0; i < size; i++) {
                    if (i < size - 4) {
                        if (i % 3 == 0) {
                            row = new ArrayList<>();
                            seatRows.add(row);
                        }
                    } else {
                        if (i % 2 == 0) {
                            row = new ArrayList<>();
                            seatRows.add(row);
                        }
                    }
                    row.add(seats.get(i));
                }
                break;
            default:
                // Example with 5 seats: rows of 2, 2 and 1.
                for (int i = 0; i < size; i++) {
                    if (i % 2 == 0) {
                        row = new ArrayList<>();
                        seatRows.add(row);
                    }
                    row.add(seats.get(i));
                }
        }


        // Every row was replaced, so the whole data set is reported as changed.
        adapter.notifyDataSetChanged();


        startRefreshTimer();

    }

    /**
     * Tells the server the user is leaving roomId, then finishes whether the call succeeds or
     * fails, so a network error cannot keep the user in the room. With hasResult true the caller
     * gets RESULT_OK and the booked minutes in the "minute" extra; with false no result is set.
     * The response body is not read.
     */
    public final void finishWithMinute(boolean hasResult, final int minutes) {
        Call<TimeRoomDetailResponse> call = ApiClient.getInstance().create(RoomApi.class).leaveRoom(roomId);
        call.enqueue(new Callback<TimeRoomDetailResponse>() {
            @Override
            public void onResponse(Call<TimeRoomDetailResponse> call, Response<TimeRoomDetailResponse> response) {
                if (hasResult) {
                    Intent intent = new Intent();
                    intent.putExtra("minute", minutes);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onFailure(Call<TimeRoomDetailResponse> call, Throwable t) {
                if (hasResult) {
                    Intent intent = new Intent();
                    intent.putExtra("minute", minutes);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Turns each message 17 from the timer thread into a partial rebind of the visible rows,
     * passing the "change_time" payload to the adapter. It reaches the activity through a
     * WeakReference, so queued messages do not keep it alive.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference<LearnTimeRoomClassDetailActivity> activityRef;

        public RefreshHandler(LearnTimeRoomClassDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                LearnTimeRoomClassDetailActivity activity = activityRef.get();

                // The range is adjusted before notifying: the first position is stepped back by
                // one when above 0, and the last is stepped back by two when it equals the
                // adapter's count plus one. Example: first 3 and last 9 with an adapter count of 8
                // becomes 2 and 7.
                int firstVisiblePos = activity.layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = activity.layoutManager.findLastVisibleItemPosition();
                firstVisiblePos = firstVisiblePos > 0 ? firstVisiblePos - 1 : firstVisiblePos;
                lastVisiblePos = lastVisiblePos == activity.adapter.getItemCount() + 1 ? lastVisiblePos - 2 : lastVisiblePos;
                activity.adapter.notifyItemRangeChanged(firstVisiblePos, lastVisiblePos, "change_time");
            }
        }
    }


    public ChatReceiver chatReceiver;

    public class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "message" extra is parsed with a lenient Gson that does not escape HTML.
            // Messages of type 411 and 412 show as danmaku only when addressed to this user. 421
            // and 422 do the same and then reload the seats, while 400 and unknown types are
            // ignored.
            String message = intent.getStringExtra("message");

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            SocketMessage socketMessage = gson.fromJson(message, SocketMessage.class);
            String type = socketMessage.getType();

            switch (type) {
                case "400":
                    break;
                case "411":
                case "412":
                    if (userId == socketMessage.getRealToId()) {
                        sendDanmaku(socketMessage.getMessage(), true, (byte) 1);
                    }
                    break;
                case "421":
                case "422":
                    if (userId == socketMessage.getRealToId()) {
                        sendDanmaku(socketMessage.getMessage(), true, (byte) 1);
                    }
                    // The reload runs whatever the recipient, so every client in the room
                    // refreshes its grid on these types.
                    loadRoomDetail(roomId);
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * Adds one right-to-left scrolling item to the view, with the given underline flag and score.
     * It returns early when no item is produced or danmakuView is null. That check also covers a
     * layout without the view, where initDanmaku never created danmakuParser, and the time after
     * releaseResources. The chat receiver calls it with underline true and score 1.
     */
    public final void sendDanmaku(String danmakuText, boolean underline, byte score) {
        BaseDanmaku danmaku = danmakuContext.o.a(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.c = danmakuText;
        danmaku.n = 5;
        danmaku.o = score;
        danmaku.z = underline;
        danmaku.c(danmakuView.getCurrentTime() + 1200);
        danmaku.l = 13 * (danmakuParser.b().a() - 0.6f);
        danmaku.g = -1;
        danmaku.j = -1;
        danmaku.m = 0;

        danmakuView.b(danmaku);
    }

    /**
     * Both hooks are empty; the proxy exists only to be passed to setCacheStuffer in initDanmaku.
     */
    public BaseCacheStuffer.Proxy danmakuEventListener = new BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmakuItem) {
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmakuItem, boolean fromWorkerThread) {

        }
    };
}
