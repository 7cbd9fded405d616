/*
 * Shows one diary and its replies. The diary id and a scroll flag come from the launching intent.
 * The diary is fetched and built into a header (original or forwarded layout) at the top of the
 * comment list, and replies are then paged ten at a time. Pull-to-refresh reloads the diary, which
 * reloads reply page one, and that reply load is what stops the spinner; scrolling to the end
 * appends the page held in replyPage. Likes, comments, reports, follow and friend actions and
 * sharing each run as their own Retrofit call that reports its outcome in a toast. A bound
 * GlobalSocketService supplies the socket for in-app share messages, and QQ and Weibo share
 * results return through onActivityResult and onNewIntent.
 */
package com.sd.tongzhuo.diary.activity;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import retrofit2.Callback;
import retrofit2.Call;
import com.jaeger.library.StatusBarUtil;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import app.core.common.ui.popup.adapter.PopupItemAdapter;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.core.app.ui.adapter.DiaryCommentAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.core.app.util.NetworkUtil;
import com.core.app.view.CommonPopupWindow;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;
import com.luck.picture.lib.R;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.adapter.DiaryImgAdapter;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryDetailHeaderResponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyData;
import com.sd.tongzhuo.diary.bean.DiaryReplyReponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyRows;
import com.sd.tongzhuo.diooto.Diooto;
import com.sd.tongzhuo.diooto.config.DiootoConfig;
import com.sd.tongzhuo.live.ReportActivity;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.user.bean.PersonalInfo;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;
import com.sd.tongzhuo.widgets.ExpandableTextViewLayout;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:日记的详情页面
 */
public class DiaryDetailActivity extends BaseActivity {

    /**
     * Both header fill methods set this from the diary bean. The adapter's count-changed callback
     * later shows this value plus one, so it must be a field rather than a local.
     */
    public Integer commentCount;//获取评论的数量

    /**
     * Header label that shows the comment total through a formatted string resource. It is looked
     * up once, when the header is first inflated, and rewritten by every count update: header
     * fill, sendComment and the adapter callback.
     */
    public TextView zanCountView;

    /**
     * Comment-count label in the header's action row. It is looked up again on every header fill,
     * and sendComment and the adapter callback also write to it.
     */
    public TextView commentCountView;

    /**
     * Id of the diary on screen, taken from the intent extra and -1 when the extra is missing.
     * Every detail and reply request uses it.
     */
    public int diaryId;

    /**
     * Inflated by whichever fill method runs first and added as the list header. Later fills only
     * rebind its child views, so the layout chosen on the first load stays for the life of the
     * screen.
     */
    public View diaryHeaderView;

    public SwipeRecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Title bar. The back action finishes the screen and the right action does nothing.
     */
    public CustomBaseHeader headerView;

    /**
     * Total reply count from the last reply response. A pull-down load compares it with the page
     * size of 10 to decide whether load-more should stay open.
     */
    public int totalReplyCount;
    /**
     * Next reply page to request. loadReplies sets it to the page number the server returned plus
     * one, so after page 1 succeeds it is 2 and load-more asks for page 2. While it is still below
     * 2, the load-more listener fetches nothing.
     */
    public int replyPage = 1;
    /**
     * Backing list shared with commentAdapter. Pull-down loads replace its contents, load-more
     * appends to it, and the adapter is notified after either change.
     */
    public List<DiaryReplyRows> replyRows;

    /**
     * Reply list adapter. It receives the diary bean once the detail loads and the socket client
     * once the service connects.
     */
    public DiaryCommentAdapter commentAdapter;

    /**
     * Current user's id read from shared preferences, -1 if absent. It is sent as the liker, the
     * report user and the share sender.
     */
    public long userId;

    /**
     * Intent flag. Together with the first reply load, it makes the list scroll past the header
     * once the replies arrive.
     */
    public boolean needScroll;

    /**
     * Socket taken from the bound service. It stays null until onServiceConnected runs, and
     * sendShareMessage sends nothing unless it is non-null and open.
     */
    public SocketClient socketClient;

    /**
     * URLs shown in the header's image grid and passed to the full-screen viewer. The same list
     * object is held by imageAdapter and is refilled in place rather than replaced.
     */
    public List<String> imageUrls;
    public SwipeRecyclerView imageRecyclerView;
    public DiaryImgAdapter imageAdapter;

    /**
     * Created in initViews. It is handed to the share dialog, and onNewIntent uses it to read the
     * Weibo share result.
     */
    public WbShareHandler weiboShareHandler;


    /**
     * 处理分享的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the QQ SDK with shareListener. For request code 10100
        // with one of the three listed result codes, the data also goes through handleResultData
        // with the same listener.
        super.onActivityResult(requestCode, resultCode, data);
        //qq分享和qq空间分享添加回调
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, shareListener);
            }
        }
    }

    /**
     * 微博分享
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler is created in initViews, so a new intent that arrives before then is
        // ignored.
        if (weiboShareHandler != null) {
            // Weibo delivers the share outcome as a new intent to this activity. Each outcome maps
            // to a toast on the application context, so the toast does not depend on this
            // activity's window.
            weiboShareHandler.doResultIntent(intent, new WbShareCallback() {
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

    @Override
    public int getLayoutId() {
        // Layout resource for the screen. The ids looked up in setupViews are read from it, and a
        // missing id would yield a null view.
        return 2131558446;
    }

    @Override
    public void releaseResources() {
        // Releases the binding made in bindSocketService, using the same connection object that
        // was passed to bindService.
        unbindService(serviceConnection);
    }

    @Override
    public void initViews() {
        // setupViews starts the first diary request before the Weibo handler and the socket
        // binding exist. Those two are only needed later, by the share dialog, onNewIntent and
        // sendShareMessage.
        setupViews();
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        bindSocketService();
    }

    public final void setupViews() {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        {
            Intent intent = getIntent();

            // -1 is used when the extra is absent, and every request would then be made for id -1.
            diaryId = intent.getIntExtra("diaryId", -1);
            needScroll = intent.getBooleanExtra("needScroll", false);
        }

        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        {
            // 30dp is converted to pixels for the list's item spacing decoration.
            int dimension = DensityUtil.dp2px(this, 30.0F);
            SpaceItemDecoration2 space = new SpaceItemDecoration2(dimension, 1, false);
            recyclerView.addItemDecoration(space);
        }

        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            replyRows = new ArrayList<>();
            commentAdapter = new DiaryCommentAdapter(this, replyRows);
            // On each callback, both labels show commentCount + 1, using the value stored by the
            // last header fill. For example, with commentCount 4 both read 5.
            commentAdapter.setOnCountChangedListener(new DiaryCommentAdapter.OnCommentCountChangedListener() {
                @Override
                public void onCountChanged() {
                    commentCountView.setText(String.valueOf(commentCount + 1));
                    zanCountView.setText(String.format(getString(2131820599), commentCount + 1));

                }
            });

            recyclerView.setAdapter(commentAdapter);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_swipe_refresh);
        // Pull-down first marks load-more as finished with more data available, which clears any
        // earlier "no more" state. It then reloads the diary, which in turn reloads reply page 1
        // and stops the spinner.
        refreshLayout.setOnRefreshListener(() -> {
            recyclerView.loadMoreFinish(false,true);
            loadDiaryDetail(diaryId, false);
        });

        //设置自动加载更多
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Load-more starts in the "has more" state so the footer is armed before any replies
        // arrive.
        recyclerView.loadMoreFinish(false, true);
        // Until a reply page has succeeded, replyPage is still 1, so this skips the request and
        // only resets the footer. After that, the next page is fetched and appended.
        recyclerView.setLoadMoreListener(() -> {
            if (replyPage < 2) {
                recyclerView.loadMoreFinish(false, true);
            } else {
                loadReplies(diaryId, replyPage, false, false);
            }
        });

        headerView = (CustomBaseHeader) findViewById(R.id.custom_header);
        headerView.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The first load passes true, so the initial reply load may scroll to the comments when
        // the intent asked for it. A refresh passes false.
        loadDiaryDetail(diaryId, true);
    }

    public final void bindSocketService() {
        // BIND_AUTO_CREATE creates the service if it is not running. The connection below receives
        // its binder.
        Intent intent = new Intent(this, GlobalSocketService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("DiaryDetailActivity", "服务与活动成功绑定");
            // The binder is cast to GlobalSocketService.LocalBinder, so the service must run in
            // this process and return that binder type. The socket is read straight from the
            // service's field.
            GlobalSocketService globalSocketService = ((GlobalSocketService.LocalBinder) service)
                    .getService();
            socketClient = globalSocketService.socket;

            // The adapter is created in setupViews before the service is bound, so it normally
            // exists by now. The null check covers a connection arriving without it.
            if (commentAdapter != null) {
                commentAdapter.setSocketClient(socketClient);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. socketClient keeps its old reference, and sendShareMessage's isOpen check
            // decides whether anything is sent on it.
            Log.e("DiaryDetailActivity", "服务与活动绑定断开");
        }
    };

    @Override
    public void initStatusBar() {
        // White status bar with light mode, which switches the status bar icons to the dark
        // variant.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 加载日记详情
     */
    public final void loadDiaryDetail(int diaryId, boolean needBind) {
        // On code 0 with data, the bean goes to the adapter first and then showDiary builds the
        // header and loads replies. The refresh spinner is left running on this path; the
        // pull-down reply load stops it.
        Call<DiaryDetailHeaderResponse> call = ApiClient.getInstance()
                .create(DiaryApi.class)
                .getDiaryDetail(diaryId);
        call.enqueue(new Callback<DiaryDetailHeaderResponse>() {
            @Override
            public void onResponse(Call<DiaryDetailHeaderResponse> c, Response<DiaryDetailHeaderResponse> response) {
                DiaryDetailHeaderResponse body = response.body();
                if (body != null) {
                    if (body.getCode() == 0) {
                        DiaryBean data = body.getData();
                        if (data != null) {
                            if (commentAdapter != null) {
                                commentAdapter.setDiary(data);
                            }
                            showDiary(data, needBind);
                            return;
                        }
                    } else if (body.getCode() == 12011) {
                        Toast.makeText(getApplicationContext(), "日记不存在！", Toast.LENGTH_LONG).show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                        return;
                    }
                }

                // Any other outcome, such as a null body, another code or missing data, falls
                // through to a generic failure toast and stops the spinner.
                Toast.makeText(getApplicationContext(), "获取日记详情失败！", Toast.LENGTH_LONG).show();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DiaryDetailHeaderResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取日记详情失败！", Toast.LENGTH_LONG).show();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 结束下拉刷新，或提示加载更多失败
     */
    public final void finishRefresh(boolean status) {
        // status is the caller's isPullDown. A failed pull-down stops the spinner, while a failed
        // load-more shows an error footer with code -1 and leaves the list unchanged.
        if (status) {
            refreshLayout.setRefreshing(false);

        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }


    /**
     * 展示日记详情
     */
    public final void showDiary(DiaryBean diary, boolean bindFlag) {
        // Any createType other than 0 takes the forward layout. That path reads getRootDiary
        // without a null check, so a forwarded bean must carry its root diary.
        Integer type = diary.getCreateType();
        if (type == 0) {//原创
            fillDiaryHeader(diary);
        } else {//转发
            fillForwardDiaryHeader(diary);
        }

        diaryHeaderView.requestFocus();

        // Reply page 1 is always reloaded here as a pull-down, replacing the list. bindFlag passes
        // through as the scroll request.
        loadReplies(diaryId, 1, true, bindFlag);


        // The send icon's listener is rebuilt on every load, so it always holds the most recently
        // loaded bean.
        findViewById(R.id.icon_send).setOnClickListener(new ReplyDialogClickListener(this, diary));
    }

    /**
     * 填充日记头部布局
     */
    public final void fillDiaryHeader(final DiaryBean diary) {


        // The header, the image grid, imageUrls and imageAdapter are built only once. On later
        // refreshes the same objects are reused and only refilled.
        if (diaryHeaderView == null) {
            diaryHeaderView = getLayoutInflater().inflate(2131558611, null);
            recyclerView.addHeaderView(diaryHeaderView);

            zanCountView = (TextView) diaryHeaderView.findViewById(R.id.tv_praise_comment_number);

            imageUrls = new ArrayList<>();
            imageRecyclerView = (SwipeRecyclerView) diaryHeaderView.findViewById(R.id.rv_img);
            // Tapping an image opens the Diooto viewer over an array copied from imageUrls at tap
            // time. It starts at the tapped position, shows the indicator, runs immersive, and
            // passes the grid with the iv_img view id.
            imageRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    new Diooto(DiaryDetailActivity.this).indicatorVisibility(0)
                            .urls(imageUrls.toArray(new String[imageUrls.size()]))
                            .type(DiootoConfig.DEFAULT_TYPE)
                            .immersive(true)
                            .position(position)
                            .views(imageRecyclerView, R.id.iv_img).start();
                }
            });

            // Three-column vertical grid whose 3dp spacing is converted to pixels first.
            int spacing = DensityUtil.dp2px(this, 3.0F);
            GridSpacingDecoration decoration = new GridSpacingDecoration(3, spacing, 1, false);
            imageRecyclerView.addItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            imageRecyclerView.setLayoutManager(gridLayoutManager);
            imageAdapter = new DiaryImgAdapter(this);
            imageRecyclerView.setHasFixedSize(true);
            imageAdapter.setImageUrls(imageUrls);
            imageRecyclerView.setAdapter(imageAdapter);
        }


        ExpandableTextViewLayout contentView = (ExpandableTextViewLayout) diaryHeaderView.findViewById(R.id.etv_name);
        TextView topicView = (TextView) diaryHeaderView.findViewById(R.id.tv_tag);
        ImageView avatarView = (ImageView) diaryHeaderView.findViewById(R.id.iv_head_icon);
        TextView usernameView = (TextView) diaryHeaderView.findViewById(R.id.tv_name);
        TextView fansCountNoticeView = (TextView) diaryHeaderView.findViewById(R.id.tv_fans);
        TextView timeView = (TextView) diaryHeaderView.findViewById(R.id.tv_time);
        TextView praiseNumView = (TextView) diaryHeaderView.findViewById(R.id.tv_praise_number);
        ImageView deleteOrAddFriendView = (ImageView) diaryHeaderView.findViewById(R.id.iv_chat);

        //动态item布局的信息
        View includeItemView = diaryHeaderView.findViewById(R.id.layout_item);

        //举报
        View reportLayout = includeItemView.findViewById(R.id.layout_report);
        //点赞数
        TextView thumbNume = (TextView) includeItemView.findViewById(R.id.tv_thumb_number);
        //评论数
        commentCountView = (TextView) includeItemView.findViewById(R.id.tv_comment_number);
        //转发数量
        TextView forwardCountView = (TextView) includeItemView.findViewById(R.id.tv_forward_number);

        ImageView zanIcon = (ImageView) includeItemView.findViewById(R.id.iv_thumbnail);
        ImageView commentIcon = (ImageView) includeItemView.findViewById(R.id.iv_comments);
        ImageView shareIcon = (ImageView) includeItemView.findViewById(R.id.iv_forward);

        /**
         * 填充ui
         */

        //标签的话题
        String topicName = diary.getTopicName();
        // An empty or null topic hides the tag. Otherwise the topic is wrapped in '#' on both
        // sides, so "math" shows as "#math#".
        if (TextUtils.isEmpty(topicName)) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText("#" + topicName + "#");
        }
        topicView.setOnClickListener(new OpenTagTopicClickListener(this, diary));

        //头像
        if (NetworkUtil.isNetworkAvailable(this)) {
            Glide
                    .with(this)
                    .load(diary.getUserAvatarUrl())
                    .into(avatarView);
        }
        avatarView.setOnClickListener(new OpenUserProfileClickListener(this, diary));

        //用户名
        usernameView.setText(diary.getUserName() + "（" + diary.getUserCurrentLearnTargetName() + "）");
        //粉丝数量提示
        fansCountNoticeView.setText(diary.getIdentityName());
        //时间
        timeView.setText(diary.getCreateTime());
        //删除或者加为好友按钮
        deleteOrAddFriendView.setImageResource(diary.isAuthor() ?
                2131689517 : 2131689520);

        deleteOrAddFriendView.setOnClickListener(new DeleteOrLikeClickListener(this, diary, deleteOrAddFriendView));

        // The text is reset on every fill, and the expand listener below is replaced each time, so
        // only one listener is active at a time.
        contentView.setText(diary.getContent());

        //注册展开收起监听，当收起时，要滑动至顶部
        contentView.setOnExpandStateChangeListener(new ExpandableTextViewLayout.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (!isExpanded) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        // The grid's images are replaced only when the diary has at least one. A null or empty
        // list leaves the previous URLs in place.
        List<String> imgUrls = diary.getImgUrls();
        if (imgUrls != null && imgUrls.size() > 0) {
            imageUrls.clear();
            imageUrls.addAll(imgUrls);
            imageAdapter.setImageUrls(imageUrls);
            imageAdapter.notifyDataSetChanged();
        }

        Integer zanCount = diary.getZanCount();//点赞数量

        // Stored in the field rather than a local because the adapter's count callback reads it
        // later.
        commentCount = diary.getCommentCount();//评论数量

        Integer forwardCount = diary.getForwardCount();//获取转发数量

        // A positive like count shows "共N人觉得很赞" and the bare number, while zero or null hides the
        // summary and blanks the number. For example, 3 shows "共3人觉得很赞" and "3".
        if (zanCount != null && zanCount > 0) {
            praiseNumView.setVisibility(View.VISIBLE);
            praiseNumView.setText("共" + zanCount + "人觉得很赞");
            thumbNume.setText(String.valueOf(zanCount));
        } else {
            praiseNumView.setVisibility(View.GONE);
            thumbNume.setText("");
        }
        //点击跳转到点赞页
        praiseNumView.setOnClickListener(new OpenZanListClickListener(this, diary));

        // The report screen is opened with the current user id, type 2, complainedObjType 1 and
        // this diary's id as extras.
        reportLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(DiaryDetailActivity.this, ReportActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", 2);

                intent.putExtra("complainedObjType", 1);
                intent.putExtra("diaryId", diary.getId());

                startActivity(intent);

            }
        });

        //有评论数，则填充，没有则..

        if (commentCount != null && commentCount > 0) {
            // Both labels share the comment count: the action-row label gets the bare number and
            // the header label gets the formatted string. Zero or null leaves the number empty and
            // formats 0 into the header label.
            commentCountView.setText(String.valueOf(commentCount));
            zanCountView.setText(String.format(getString(2131820599), commentCount));
        } else {
            commentCountView.setText("");
            zanCountView.setText(String.format(getString(2131820599), 0));
        }

        // Forward count follows the same rule: a positive number is shown, and zero or null leaves
        // the label empty.
        if (forwardCount != null && forwardCount > 0) {
            forwardCountView.setText(String.valueOf(forwardCount));
        } else {
            forwardCountView.setText("");
        }

        //显示是否点赞过
        boolean zan = diary.isZan();
        // The liked state selects one of two icon and text-colour resources. The click handler
        // below switches between the same pairs.
        zanIcon.setImageResource(zan ? 2131689519 : 2131689518);
        thumbNume.setTextColor(getResources().getColor(zan ? 2131099682 : 2131099725));

        //注册点击监听,才判断是否点赞过，没有的话要调用点赞接口，有的话要调用取消点赞接口
        zanIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // State is read from the bean, not from the view, so each tap toggles from the
                // previous tap's result. The icon and count change before the request is sent, and
                // a failed request only shows a toast. Example: count 5, not liked, then a tap
                // gives the liked icon, a count of 6 and a zan request. A second tap gives 5 and a
                // cancelZan request.
                Integer praiseNumber = diary.getZanCount();
                boolean zan = diary.isZan();
                Integer currentPraiseNum;

                if (zan) {
                    zanIcon.setImageResource(2131689518);
                    thumbNume.setTextColor(getResources().getColor(2131099725));

                    currentPraiseNum = praiseNumber - 1;

                    // Like and unlike send the same JSON body: diary id, current user, diary
                    // author and type 1, posted as UTF-8 JSON. If a put fails, the trace is
                    // printed and the partial object is still sent.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("targetId", diary.getId());
                        json.put("zanUserId", userId);
                        json.put("zanedUserId", diary.getUserId());
                        json.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = json.toString();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    unlikeDiary(requestBody);

                } else {
                    zanIcon.setImageResource(2131689519);
                    thumbNume.setTextColor(getResources().getColor(2131099682));
                    currentPraiseNum = praiseNumber + 1;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("targetId", diary.getId());
                        json.put("zanUserId", userId);
                        json.put("zanedUserId", diary.getUserId());
                        json.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = json.toString();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    likeDiary(requestBody);
                }

                // Writing the new state and count back into the bean is what lets the next tap
                // compute from them.
                boolean newZan = !zan;
                diary.setZan(newZan);
                diary.setZanCount(currentPraiseNum);

                // A count that drops to 0 hides the summary and blanks the number, the same as the
                // initial fill.
                if (currentPraiseNum > 0) {
                    praiseNumView.setVisibility(View.VISIBLE);
                    praiseNumView.setText("共" + currentPraiseNum + "人觉得很赞");
                    thumbNume.setText(String.valueOf(currentPraiseNum));
                } else {
                    praiseNumView.setVisibility(View.GONE);
                    thumbNume.setText("");
                }
            }
        });

        //回复
        commentIcon.setOnClickListener(new NestedCommentClickListener(this, diary));

        //分享
        shareIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The dialog gets the bean shown in the header, so a forwarded diary is passed
                // with its root still attached.
                showShareDialog(diary);
            }
        });

    }


    /**
     * 填充转发
     */
    public final void fillForwardDiaryHeader(DiaryBean diary) {
        // Same one-time build as fillDiaryHeader but with the forward layout. The image grid here
        // is filled from the root diary, not from the forward.
        if (diaryHeaderView == null) {
            diaryHeaderView = getLayoutInflater().inflate(2131558610, null);
            recyclerView.addHeaderView(diaryHeaderView);

            zanCountView = (TextView) diaryHeaderView.findViewById(R.id.tv_praise_comment_number);

            imageUrls = new ArrayList<>();
            imageRecyclerView = (SwipeRecyclerView) diaryHeaderView.findViewById(R.id.rv_img);
            imageRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    new Diooto(DiaryDetailActivity.this).indicatorVisibility(0)
                            .urls(imageUrls.toArray(new String[imageUrls.size()]))
                            .type(DiootoConfig.DEFAULT_TYPE)
                            .immersive(true)
                            .position(position)
                            .views(imageRecyclerView, R.id.iv_img).start();
                }
            });

            int spacing = DensityUtil.dp2px(this, 3.0F);
            GridSpacingDecoration decoration = new GridSpacingDecoration(3, spacing, 1, false);
            imageRecyclerView.addItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            imageRecyclerView.setLayoutManager(gridLayoutManager);
            imageAdapter = new DiaryImgAdapter(this);
            imageRecyclerView.setHasFixedSize(true);
            imageAdapter.setImageUrls(imageUrls);
            imageRecyclerView.setAdapter(imageAdapter);
        }

        ExpandableTextViewLayout contentView = (ExpandableTextViewLayout) diaryHeaderView.findViewById(R.id.etv_name);
        TextView topicView = (TextView) diaryHeaderView.findViewById(R.id.tv_tag);
        ImageView avatarView = (ImageView) diaryHeaderView.findViewById(R.id.iv_head_icon);
        TextView usernameView = (TextView) diaryHeaderView.findViewById(R.id.tv_name);
        TextView fansCountNoticeView = (TextView) diaryHeaderView.findViewById(R.id.tv_fans);
        TextView timeView = (TextView) diaryHeaderView.findViewById(R.id.tv_time);
        TextView praiseNumView = (TextView) diaryHeaderView.findViewById(R.id.tv_praise_number);
        ImageView deleteOrAddFriendView = (ImageView) diaryHeaderView.findViewById(R.id.iv_chat);

        //动态item布局的信息
        View includeItemView = diaryHeaderView.findViewById(R.id.layout_item);

        //举报
        View reportLayout = includeItemView.findViewById(R.id.layout_report);

        TextView thumbNume = (TextView) includeItemView.findViewById(R.id.tv_thumb_number);
        commentCountView = (TextView) includeItemView.findViewById(R.id.tv_comment_number);
        TextView forwardCountView = (TextView) includeItemView.findViewById(R.id.tv_forward_number);
        ImageView zanIcon = (ImageView) includeItemView.findViewById(R.id.iv_thumbnail);
        ImageView commentIcon = (ImageView) includeItemView.findViewById(R.id.iv_comments);
        ImageView shareIcon = (ImageView) includeItemView.findViewById(R.id.iv_forward);

        // Embedded block for the root diary, with its own topic, avatar, name, identity, time,
        // expandable text and summary line.
        View forwardViewLayout = diaryHeaderView.findViewById(R.id.layout_forward);

        ExpandableTextViewLayout forwardContentView = (ExpandableTextViewLayout) forwardViewLayout.findViewById(R.id.etv_name);

        TextView forwardTopicView = (TextView) forwardViewLayout.findViewById(R.id.tv_tag);
        ImageView forwardAvatarView = (ImageView) forwardViewLayout.findViewById(R.id.iv_head_icon);

        TextView forwardUsernameView = (TextView) forwardViewLayout.findViewById(R.id.tv_name);
        TextView forwardFansView = (TextView) forwardViewLayout.findViewById(R.id.tv_fans);
        TextView forwardTimeView = (TextView) forwardViewLayout.findViewById(R.id.tv_time);
        TextView forwardContentNoticeView = (TextView) forwardViewLayout.findViewById(R.id.tv_forward_notice);

        /**
         * 填充ui
         */

        //标签的话题
        String topicName = diary.getTopicName();
        if (TextUtils.isEmpty(topicName)) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText("#" + topicName + "#");
        }
        // In this layout, the forward's own topic opens DiaryTopicActivity directly with the
        // forward's topicId.
        topicView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(DiaryDetailActivity.this, DiaryTopicActivity.class);
                intent.putExtra("topicId", diary.getTopicId());
                startActivity(intent);
            }
        });

        //头像
        if (NetworkUtil.isNetworkAvailable(this)) {
            Glide
                    .with(this)
                    .load(diary.getUserAvatarUrl())
                    .into(avatarView);
        }
        avatarView.setOnClickListener(new OpenCommenterProfileClickListener(this, diary));

        //用户名
        usernameView.setText(diary.getUserName() + "（" + diary.getUserCurrentLearnTargetName() + "）");
        //粉丝数量提示
        fansCountNoticeView.setText(diary.getIdentityName());
        //时间
        timeView.setText(diary.getCreateTime());
        //删除或者加为好友按钮
        deleteOrAddFriendView.setImageResource(diary.isAuthor() ?
                2131689517 : 2131689520);

        deleteOrAddFriendView.setOnClickListener(new DeleteClickListener(this, diary, deleteOrAddFriendView));

        // The forward's own text. The root diary's text goes into forwardContentView further down.
        contentView.setText(diary.getContent());

        //注册展开收起监听，当收起时，要滑动至顶部
        contentView.setOnExpandStateChangeListener(new ExpandableTextViewLayout.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (!isExpanded) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        Integer zanCount = diary.getZanCount();//点赞数量

        // Stored in the field so the adapter's count callback can add one to it later.
        commentCount = diary.getCommentCount();//评论数量

        Integer forwardCount = diary.getForwardCount();//获取转发数量

        if (zanCount != null && zanCount > 0) {
            praiseNumView.setVisibility(View.VISIBLE);
            praiseNumView.setText("共" + zanCount + "人觉得很赞");
            thumbNume.setText(String.valueOf(zanCount));
        } else {
            praiseNumView.setVisibility(View.GONE);
            thumbNume.setText("");
        }
        //点击跳转到点赞页
        praiseNumView.setOnClickListener(new ZanListClickListener(this, diary));

        reportLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(DiaryDetailActivity.this, ReportActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", 2);

                intent.putExtra("complainedObjType", 1);
                intent.putExtra("diaryId", diary.getId());

                startActivity(intent);

            }
        });

        //有评论数，则填充，没有则..

        if (commentCount != null && commentCount > 0) {
            commentCountView.setText(String.valueOf(commentCount));
            zanCountView.setText(String.format(getString(2131820599), commentCount));
        } else {
            commentCountView.setText("");
            zanCountView.setText(String.format(getString(2131820599), 0));
        }

        if (forwardCount != null && forwardCount > 0) {
            forwardCountView.setText(String.valueOf(forwardCount));
        } else {
            forwardCountView.setText("");
        }

        //显示是否点赞过
        boolean zan = diary.isZan();
        zanIcon.setImageResource(zan ? 2131689519 : 2131689518);
        thumbNume.setTextColor(getResources().getColor(zan ? 2131099682 : 2131099725));

        //注册点击监听,才判断是否点赞过，没有的话要调用点赞接口，有的话要调用取消点赞接口
        zanIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Same optimistic toggle as the original layout. The bean's state, not the icon,
                // decides between a like and an unlike, so the UI is changed first and failures
                // only show a toast.
                Integer praiseNumber = diary.getZanCount();
                boolean zan = diary.isZan();
                Integer currentPraiseNum;

                if (zan) {
                    zanIcon.setImageResource(2131689518);
                    thumbNume.setTextColor(getResources().getColor(2131099725));

                    currentPraiseNum = praiseNumber - 1;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("targetId", diary.getId());
                        json.put("zanUserId", userId);
                        json.put("zanedUserId", diary.getUserId());
                        json.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = json.toString();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    unlikeDiary(requestBody);

                } else {
                    zanIcon.setImageResource(2131689519);
                    thumbNume.setTextColor(getResources().getColor(2131099682));
                    currentPraiseNum = praiseNumber + 1;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("targetId", diary.getId());
                        json.put("zanUserId", userId);
                        json.put("zanedUserId", diary.getUserId());
                        json.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = json.toString();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    likeDiary(requestBody);
                }

                boolean newZan = !zan;
                diary.setZan(newZan);
                diary.setZanCount(currentPraiseNum);

                if (currentPraiseNum > 0) {
                    praiseNumView.setVisibility(View.VISIBLE);
                    praiseNumView.setText("共" + currentPraiseNum + "人觉得很赞");
                    thumbNume.setText(String.valueOf(currentPraiseNum));
                } else {
                    praiseNumView.setVisibility(View.GONE);
                    thumbNume.setText("");
                }
            }
        });

        //回复
        commentIcon.setOnClickListener(new CommentClickListener(this, diary));

        //分享
        shareIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showShareDialog(diary);
            }
        });

        /**
         * 根日记
         */
        DiaryBean rootDiary = diary.getRootDiary();
        // The root diary fills the embedded block. Its topic and avatar taps go to listeners built
        // on the root bean, not on the forward.
        String rootTopicName = rootDiary.getTopicName();
        if (TextUtils.isEmpty(rootTopicName)) {
            forwardTopicView.setVisibility(View.GONE);
        } else {
            forwardTopicView.setVisibility(View.VISIBLE);
            forwardTopicView.setText("#" + rootTopicName + "#");
        }
        forwardTopicView.setOnClickListener(new OpenTopicClickListener(this, rootDiary));

        //头像
        if (NetworkUtil.isNetworkAvailable(this)) {
            Glide
                    .with(this)
                    .load(rootDiary.getUserAvatarUrl())
                    .into(forwardAvatarView);
        }
        forwardAvatarView.setOnClickListener(new OpenAuthorProfileClickListener(this, rootDiary));

        //用户名
        forwardUsernameView.setText(rootDiary.getUserName() + "（" + rootDiary.getUserCurrentLearnTargetName() + "）");
        //粉丝数量提示
        forwardFansView.setText(rootDiary.getIdentityName());
        //时间
        forwardTimeView.setText(rootDiary.getCreateTime());

        // Collapsing the root text also scrolls the whole list back to position 0, the same as the
        // forward's own text.
        forwardContentView.setText(rootDiary.getContent());
        //注册展开收起监听，当收起时，要滑动至顶部
        forwardContentView.setOnExpandStateChangeListener(new ExpandableTextViewLayout.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (!isExpanded) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        // Only the root diary's images feed the grid. A root with no images leaves the previous
        // URLs in place.
        List<String> imgUrls = rootDiary.getImgUrls();
        if (imgUrls != null && imgUrls.size() > 0) {
            imageUrls.clear();
            imageUrls.addAll(imgUrls);
            imageAdapter.setImageUrls(imageUrls);
            imageAdapter.notifyDataSetChanged();
        }

        Integer rootZanCount = rootDiary.getZanCount();//点赞数量
        Integer rootCommentCount = rootDiary.getCommentCount();//评论数量
        Integer rootForwardCount = rootDiary.getForwardCount();//获取转发数量

        // The summary joins the positive root counts, each ending in a full-width comma, then
        // drops the final character. Example: likes 3, comments 0, forwards 2 gives
        // "共3人觉得很赞，2次转发，" and then "共3人觉得很赞，2次转发". All zero or null hides the line.
        StringBuilder st = new StringBuilder();

        if (rootZanCount != null && rootZanCount > 0) {
            st.append("共" + rootZanCount + "人觉得很赞，");
        }
        if (rootCommentCount != null && rootCommentCount > 0) {
            st.append(rootCommentCount + "条回复，");
        }
        if (rootForwardCount != null && rootForwardCount > 0) {
            st.append(rootForwardCount + "次转发，");
        }
        if (TextUtils.isEmpty(st.toString())) {
            forwardContentNoticeView.setVisibility(View.GONE);
        } else {
            st.delete(st.length() - 1, st.length());
            forwardContentNoticeView.setVisibility(View.VISIBLE);
            forwardContentNoticeView.setText(st.toString());
        }

    }

    /**
     * 点赞回复的日记
     */
    public final void likeDiary(RequestBody requestBody) {
        // Code 0 needs no UI work because the icon and count were already changed before the call.
        // Any other outcome only shows a toast, and the earlier change stays on screen.
        Call<CommentResponse> call = ApiClient.getInstance()
                .create(DiaryApi.class)
                .zan(requestBody);

        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null) {
                    if (body.getCode() == 0) {

                        return;

                    }
                }

                Toast.makeText(getApplicationContext(), "点赞失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "点赞失败", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * 取消点赞回复的日记
     */
    public final void unlikeDiary(RequestBody requestBody) {

        // Same handling as likeDiary but against cancelZan. Failures show a toast and leave the
        // already updated icon and count as they are.
        Call<CommentResponse> call = ApiClient.getInstance()
                .create(DiaryApi.class)
                .cancelZan(requestBody);

        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null) {
                    if (body.getCode() == 0) {
                        return;

                    }
                }
                Toast.makeText(getApplicationContext(), "取消点赞失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "取消点赞失败", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * 发送回复
     */
    public final void sendComment(RequestBody requestBody, DiaryBean diaryBean, DiaryListCommentDialog dialog) {
        // Code 0 closes the dialog. When the response also carries data, reply page 1 is reloaded
        // as a pull-down without scrolling and both labels are updated. Code 13002 shows the
        // server's message and keeps the dialog open; any other code shows nothing.
        Call<CommentResponse> call = ApiClient.getInstance()
                .create(DiaryApi.class)
                .comment(requestBody);

        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                CommentResponse body = response.body();
                if (body != null) {
                    if (body.getCode() == 0) {
                        //评论成功，加载最新的评论列表
                        dialog.dismiss();

                        if (body.getData() != null) {
                            loadReplies(diaryId, 1, true, false);

                            //该页面日记评论数量+1
                            int commentCount = diaryBean.getCommentCount() + 1;
                            // The shown count is the passed bean's count plus one, not a freshly
                            // fetched value, so a bean count of 7 shows 8.
                            commentCountView.setText(String.valueOf(commentCount));
                            zanCountView.setText(String.format(getString(2131820599), commentCount));
                        }

                    } else if (body.getCode() == 13002) {
                        Toast.makeText(getApplicationContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 加载该日记的评论
     */
    public final void loadReplies(final int diaryId, final int page, final boolean isPullDown, final boolean needScroll) {
        // Page size is fixed at 10, the same number the pull-down branch compares with
        // totalReplyCount.
        Call<DiaryReplyReponse> call = ApiClient
                .getInstance()
                .create(DiaryApi.class)
                .getDiaryReplies(diaryId, page, 10);


        call.enqueue(new Callback<DiaryReplyReponse>() {
            @Override
            public void onResponse(Call<DiaryReplyReponse> c, Response<DiaryReplyReponse> replyReponse) {

                DiaryReplyReponse reponse = replyReponse.body();
                if (reponse != null) {
                    if (reponse.getCode() == 0) {
                        DiaryReplyData data = reponse.getData();
                        if (data != null) {
                            totalReplyCount = data.getTotal();
                            // replyPage takes the server's page number here and is incremented
                            // after the rows are applied, so the next load-more requests the page
                            // after this one.
                            replyPage = data.getPageNumber();

                            List<DiaryReplyRows> rows = data.getRows();
                            if (rows != null) {
                                //下拉
                                if (isPullDown) {
                                    // Pull-down replaces the list and stops the spinner. When the
                                    // total fits in one page (total ≤ 10), load-more is told there
                                    // is nothing more; otherwise it keeps the state set before the
                                    // refresh.
                                    replyRows.clear();
                                    replyRows.addAll(rows);
                                    refreshLayout.setRefreshing(false);

                                    if (10 >= totalReplyCount) {
                                        recyclerView.loadMoreFinish(false, false);
                                    }
                                } else {//加载更多
                                    // Load-more appends the rows. An empty page marks the data as
                                    // empty with nothing more to load, while a non-empty page
                                    // keeps load-more open.
                                    replyRows.addAll(rows);

                                    if (rows.size() > 0) {
                                        recyclerView.loadMoreFinish(false, true);
                                    } else {
                                        recyclerView.loadMoreFinish(true, false);
                                    }
                                }

                                commentAdapter.notifyDataSetChanged();

                                // Scrolling needs three conditions: a pull-down, a caller passing
                                // needScroll (only the first load from setupViews does), and the
                                // intent flag. After 500 ms the list scrolls by the header's
                                // height so the replies come into view.
                                if (needScroll && isPullDown) {
                                    if (DiaryDetailActivity.this.needScroll) {
                                        recyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerView.smoothScrollBy(0, diaryHeaderView.getHeight());
                                            }
                                        }, 500);
                                    }
                                }

                                // The increment also runs on pull-down, so loading page 1 leaves
                                // replyPage at 2.
                                replyPage += 1;
                                return;
                            } else {
                                // Null rows are handled like a failure: a pull-down stops the
                                // spinner, and a load-more shows the error footer.
                                finishRefresh(isPullDown);
                                return;
                            }
                        }
                    }
                }
                // Reached for a null body, a non-zero code or null data. It ends the current
                // refresh or load-more the same way a network failure does.
                finishRefresh(isPullDown);
            }

            @Override
            public void onFailure(Call<DiaryReplyReponse> call, Throwable t) {
                finishRefresh(isPullDown);
            }
        });

    }


    /**
     * 检查好友关系状态
     */
    public final void checkFriendStatus(final View anchor, final long targetUserId) {
        // The target user's relation decides what happens. isFriend 0 opens the popup as not
        // friends, marked as following unless isFans is 0. isFriend 1 opens it as friends, marked
        // as following only when isFans is 1. isFriend 2 only shows an invite-sent toast, and any
        // other value does nothing.
        Call<PersonalInfoResponse> call = ApiClient.getInstance().create(UserApi.class).getPersonalInfo(targetUserId);
        call.enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> c, Response<PersonalInfoResponse> result) {

                PersonalInfoResponse response = result.body();
                if (response != null && response.getCode() == 0) {
                    PersonalInfo data = response.getData();
                    if (data.getIsFriend() == 0) {//未关注和已关注显示
                        if (data.getIsFans() == 0) {//未关注,显示关注对方
                            showFollowPopup(anchor, false, targetUserId, false);
                        } else {//已关注,显示取消关注对方
                            showFollowPopup(anchor, true, targetUserId, false);
                        }

                    } else if (data.getIsFriend() == 1) {
                        if (data.getIsFans() == 1) {
                            showFollowPopup(anchor, true, targetUserId, true);

                        } else {
                            showFollowPopup(anchor, false, targetUserId, true);
                        }

                    } else if (data.getIsFriend() == 2) {
                        Toast.makeText(getApplicationContext(), "道友邀请已发送", Toast.LENGTH_LONG).show();

                    }

                    return;
                }

                // Reached when the body is null or the code is not 0.
                Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> c, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 展示信息弹框
     */
    public final void showFollowPopup(View anchor, boolean isZan, long targetUserId, boolean isFriend) {
        // The popup is built from a layout resource at wrap-content size. isZan is the current
        // following state: it picks the icon and the label ("取消关注" when true, "关注TA" when false).
        // The action listener receives the negated value.
        CommonPopupWindow codePopup = new CommonPopupWindow(this, 2131558777, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = codePopup.getContentView();

        View llCancelFollow = contentView.findViewById(R.id.v_header_line);

        View sendGiftView = contentView.findViewById(R.id.huahua_xiaoquan);
        //已经是好友，则不显示分割线
        if (isFriend) {
            sendGiftView.setVisibility(View.GONE);
            llCancelFollow.setVisibility(View.GONE);
        }

        llCancelFollow.setOnClickListener(new DismissAndRefreshClickListener(this, codePopup, targetUserId));

        ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_animotion);
        // Icon resource chosen by the following state, matched with the label set just below.
        iconView.setImageResource(isZan ? 2131689524 : 2131689522);

        TextView followTipView = (TextView) contentView.findViewById(R.id.tv_jianjie);
        followTipView.setText(isZan ? "取消关注" : "关注TA");

        View giftHeaderView = contentView.findViewById(R.id.yongyuan_zhongyou);

        //注册监听
        giftHeaderView.setOnClickListener(new DialogActionClickListener(this, !isZan, codePopup, targetUserId));

        //展示
        codePopup.showAsDropDown(anchor, new PopupItemAdapter(4), 0, 5);
        // The popup is passed back to itself after showing.
        codePopup.setPopup(codePopup.getPopup());


    }

    /**
     * The response is an untyped Gson map, and Gson reads JSON numbers in such maps as Double. A
     * code of 0 therefore prints as "0.0", which is the string compared here; any other code shows
     * the server's message text.
     */
    public final void addFriend(long userId, long targetUserId) {
        Call<Object> call = ApiClient.getInstance()
                .create(LiveService.class)
                .addFriend(userId, targetUserId, "", 3);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> result) {
                LinkedTreeMap body = (LinkedTreeMap) result.body();
                if (body != null) {
                    if (body.get("code").toString().equals("0.0")) {
                        Toast.makeText(getApplicationContext(), "添加道友邀请发送成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), body.get("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "添加道友失败", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * 关注用户
     */
    public final void followUser(long userId, long targetUserId) {

        // Success is a non-null body with code 0. Everything else, including a network failure,
        // shows a failure toast, and the popup's state is not refreshed here.
        Call<LiveResponse> call = ApiClient.getInstance()
                .create(LiveService.class)
                .follow(userId, targetUserId);

        call.enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> c, Response<LiveResponse> result) {
                LiveResponse response = result.body();
                if (response != null && response.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(getApplicationContext(), "关注失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "关注失败", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * 取消关注用户
     */
    public final void unfollowUser(long userId, long targetUserId) {
        // Same success rule as followUser: code 0 in a non-null body. Any other outcome shows the
        // failure toast.
        Call<LiveResponse> call = ApiClient.getInstance()
                .create(LiveService.class)
                .unfollow(userId, targetUserId);
        call.enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> c, Response<LiveResponse> result) {
                LiveResponse response = result.body();
                if (response != null && response.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(getApplicationContext(), "取消关注失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "取消关注失败", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * 发送分享消息
     */
    public final void sendShareMessage(int type, int contentId, long friendUserId, String toId, DiaryBean diaryBean) {
        // Builds the chat payload. The top level carries type, sender, target id and diary id. The
        // extras carry the diary author's avatar, name and text, the first image if there is one,
        // and the sender's avatar and name from shared preferences, with empty strings when
        // absent.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("connectType", "app");
            json.put("message", "[分享日记]");
            // fromUserId is filled from the friendUserId parameter, and both callers in
            // showShareDialog pass the current userId.
            json.put("fromUserId", friendUserId);
            json.put("toId", toId);
            json.put("contentId", contentId);

            JSONObject extras = new JSONObject();
            extras.put("avatar", diaryBean.getUserAvatarUrl());
            extras.put("name", diaryBean.getUserName());
            extras.put("diaryContent", diaryBean.getContent());

            List<String> imgurls = diaryBean.getImgUrls();
            if (imgurls != null && imgurls.size() > 0) {
                extras.put("diaryImg", imgurls.get(0));
            }

            SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
            extras.put("fromAvatar", sp.getString("avatarUrl", ""));
            extras.put("fromName", sp.getString("username", ""));
            json.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is sent only over a connected, open socket. Otherwise it is dropped without
        // any toast.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(json.toString());
        }
    }


    /**
     * 删除日记评论
     */
    public final void deleteComment(int commentId) {

        // On code 0 a success toast is shown and the screen is closed. Any other outcome only
        // shows a failure toast and leaves the screen open.
        Call<CommentResponse> call = ApiClient.getInstance()
                .create(DiaryApi.class)
                .delete(commentId);
        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> c, Response<CommentResponse> result) {
                CommentResponse body = result.body();
                if (body != null && body.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                Toast.makeText(getApplicationContext(), "删除失败！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "删除失败！", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * 分享监听
     */
    public IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            //分享成功则会回调
            Toast.makeText(MainApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError uiError) {
            //分享出错时回调
            Toast.makeText(MainApplication.getContext(), "分享出错", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel() {
            //分享取消时回调
            Toast.makeText(MainApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * 展示分享弹框
     */
    public final void showShareDialog(DiaryBean diary) {

        // setShareTarget receives 1, the diary and null. The QQ listener and Weibo handler handed
        // over are the same objects that onActivityResult and onNewIntent use to report share
        // results.
        DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
        dialog.setShareTarget(1, diary, null);
        dialog.setCallback(shareListener);
        dialog.setWeiboHandler(weiboShareHandler);
        dialog.setListener(new DiaryShareBottomFuncDialog.DiaryShareListener() {
            @Override
            public void onClose() {
                // onClose opens PostDiaryActivity to forward the diary. A forwarded diary is
                // forwarded by its root, so the new post always points at an original. The preview
                // image is the first diary image or, when there are no images, the author's
                // avatar.
                DiaryBean actualDiary = null;
                Integer type = diary.getCreateType();
                if (type == 0) {//原创
                    actualDiary = diary;
                } else {//转发
                    actualDiary = diary.getRootDiary();//转发的日记
                }
                Intent intent = new Intent(DiaryDetailActivity.this, PostDiaryActivity.class);
                intent.putExtra("isForward", true);
                intent.putExtra("forwardId", actualDiary.getId());
                intent.putExtra("forwardContent", actualDiary.getContent());
                intent.putExtra("forwardUsername", actualDiary.getUserName());
                List<String> imgUrls = actualDiary.getImgUrls();

                if (imgUrls != null && imgUrls.size() > 0) {//转发有用户的图片的用第一张，没有的则用头像
                    intent.putExtra("forwardImg", imgUrls.get(0));
                } else {
                    intent.putExtra("forwardImg", actualDiary.getUserAvatarUrl());
                }
                startActivity(intent);
            }

            @Override
            public void onFriendSelected(String fId) {
                // Friend targets use message type 105 and group targets use 205. Both go through
                // sendShareMessage with the diary id and the current user as sender.
                sendShareMessage(105, diary.getId(), userId, fId, diary);

            }

            @Override
            public void onGroupSelected(String fId) {
                sendShareMessage(205, diary.getId(), userId, fId, diary);

            }
        });

        dialog.show(getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
    // Entry points of the screen's listeners, which hold the screen and call through it.

    public static long getUserId(DiaryDetailActivity activity) {
        return activity.userId;
    }

    public static void sendComment(DiaryDetailActivity activity, RequestBody requestBody, DiaryBean diaryBean,
                                   DiaryListCommentDialog dialog) {
        activity.sendComment(requestBody, diaryBean, dialog);
    }

    public static void deleteComment(DiaryDetailActivity activity, int commentId) {
        activity.deleteComment(commentId);
    }

    public static void checkFriendStatus(DiaryDetailActivity activity, View anchor, long targetUserId) {
        activity.checkFriendStatus(anchor, targetUserId);
    }

    public static void addFriend(DiaryDetailActivity activity, long userId, long targetUserId) {
        activity.addFriend(userId, targetUserId);
    }

    public static void followUser(DiaryDetailActivity activity, long userId, long targetUserId) {
        activity.followUser(userId, targetUserId);
    }

    public static void unfollowUser(DiaryDetailActivity activity, long userId, long targetUserId) {
        activity.unfollowUser(userId, targetUserId);
    }
}
