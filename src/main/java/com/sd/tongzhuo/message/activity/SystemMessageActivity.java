/*
 * Shows the user's system messages as a list that loads further pages when pulled at its top.
 * setupViews reads the user id, turns off refresh, and flips the refresh layout and the list so
 * the load-more footer sits above the content; it then requests page 1. Each requestPageOf call
 * asks MessageService for ten messages. Page 1 is appended and scrolled to its end, later pages
 * are inserted at the front, and currentPage advances only when rows arrive. MessageAdapter binds
 * each message with a time label, shown only after a five-minute gap, and clickable links.
 */
package com.sd.tongzhuo.message.activity;

import retrofit2.Call;
import com.jaeger.library.StatusBarUtil;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.MessageService;
import com.sd.tongzhuo.helper.DateHelper;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.message.bean.SystemMessageBean;
import com.sd.tongzhuo.message.bean.SystemMessageData;
import com.sd.tongzhuo.message.bean.SystemMessageResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class SystemMessageActivity extends BaseActivity {

    /**
     * Next page to request; starts at 1 and becomes page + 1 after each response that carries
     * rows.
     */
    public int currentPage = 1;
    /**
     * Total message count as last reported by the server; compared with pages of 10 to decide
     * whether more can load.
     */
    public int total;
    public List<SystemMessageBean> messages;
    public MessageAdapter adapter;
    /**
     * Read from preferences with -1 when missing, here and again when the adapter attaches.
     */
    public long userId;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public final void setupViews() {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        CustomBaseHeader header = (CustomBaseHeader) findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // Loading starts only from a user pull, and the footer still works when the rows do not
        // fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Flipping the whole layout moves the footer above the content; the footer's title and the
        // list are flipped again below so they read upright.
        refreshLayout.getLayout().setScaleY(-1);
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                // With the parent flipped, the footer sits above the list, so load-more should be
                // allowed when the list is at its top, which is the test canRefresh makes.
                return super.canRefresh(content);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for currentPage, which holds the next page after each successful load.
                requestPageOf(currentPage);
            }
        });
        ClassicsFooter footer = (ClassicsFooter) findViewById(R.id.footer);
        footer.findViewById(InternalClassics.ID_TEXT_TITLE).setScaleY(-1);
        messages = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setScaleY(-1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        // First load; later pages come only from footer pulls.
        requestPageOf(1);
    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_system;
    }

    /**
     * 根据用户ID和页数请求数据
     *
     * @param page 页数
     */
    public final void requestPageOf(final Integer page) {
        // Ten messages per page; the size 10 is repeated in the end-of-data checks below and must
        // change with them.
        ApiClient.getInstance().create(MessageService.class)
                .getSystemMessages(page, 10, userId)
                .enqueue(new Callback<SystemMessageResponse>() {
                    @Override
                    public void onResponse(Call<SystemMessageResponse> call, Response<SystemMessageResponse> response) {
                        // Retrofit gives a null body for non-2xx responses, which then falls
                        // through to finishLoadMore below.
                        SystemMessageResponse systemMessageResponse = response.body();
                        if (systemMessageResponse != null && systemMessageResponse.getCode() == 0) {
                            SystemMessageData data = systemMessageResponse.getData();
                            if (data != null) {
                                // 得到总消息数
                                total = data.getTotal();
                                // 判断即将加入列表的布局的消息对象是为空
                                List<SystemMessageBean> rows = data.getRows();
                                if (rows != null) {
                                    // page is an Integer, unboxed here, so the test compares
                                    // values.
                                    if (page == 1) {
                                        // 如果是加载第一页，将数据加入尾部
                                        messages.addAll(rows);
                                        adapter.notifyDataSetChanged();
                                        // Shows the last row of the first page at once.
                                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                        refreshLayout.finishLoadMore();
                                        // Example: a total of 8 fits in page 1, so the footer is
                                        // switched off; a total of 25 keeps it on.
                                        if (10 >= total) {
                                            // 消息总数不超过一页
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                    } else {
                                        // 如果是加载其它页，将数据插入首部
                                        messages.addAll(0, rows);
                                        // currentPage still equals page here, since it is advanced
                                        // below. Example with total 25: page 2 gives 20 < 25, so
                                        // loading stays open; page 3 gives 30, not below 25, and
                                        // marks no more data.
                                        if (currentPage * 10 < total) {
                                            // 还未加载完全部消息
                                            refreshLayout.finishLoadMore();
                                        } else {
                                            // 已加载完全部消息
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                        // A range notice rather than a full refresh, so rows
                                        // already shown keep their bound views.
                                        adapter.notifyItemRangeInserted(0, rows.size());
                                    }
                                    // Advanced only when rows arrived, so a page that failed or
                                    // carried nothing is asked for again on the next pull.
                                    currentPage = page + 1;
                                    return;
                                }
                            }
                        }
                        // A bad code, null data or null rows on a later page falls through to
                        // here. Finishing the load lets the footer accept another pull.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<SystemMessageResponse> call, Throwable t) {
                        // Network or parse failures leave currentPage unchanged, so the next pull
                        // retries the same page.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public class MessageAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // Every position reports type 2, so onCreateViewHolder always builds a
            // MessageViewHolder and binding always takes the case 2 branch.
            return 2;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
            // Refreshes the outer userId from preferences when the list is attached.
            userId = sp.getLong("pOCXx_uid", -1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SystemMessageBean message = messages.get(position);
            switch (getItemViewType(position)) {
                case 2:
                    MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                    showTimeLabel(messageViewHolder, message, position);
                    linkifyText(messageViewHolder.contentView, message.getContent());
                    // Every message is shown with the same icon.
                    messageViewHolder.iconView.setImageResource(R.mipmap.face);
                    break;
                case 1:
                default:
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(SystemMessageActivity.this);
            if (viewType == 2) {
                View normalView = layoutInflater.inflate(R.layout.item_message_normal, viewGroup, false);
                return new MessageViewHolder(normalView);
            } else {
                View plainView = layoutInflater.inflate(R.layout.item_message_plain, viewGroup, false);
                return new PlainViewHolder(plainView);
            }
        }

        /**
         * 显示时间标签
         *
         * @param viewHolder 当前消息视图的ViewHolder
         * @param message    当前消息
         * @param position   当前消息的位置
         */
        public final void showTimeLabel(MessageViewHolder viewHolder, SystemMessageBean message, int position) {
            // 如果position大于0，就获取上一条系统消息
            SystemMessageBean prevMessage = null;
            // The first row has no predecessor and always shows its time.
            if (position > 0) {
                prevMessage = messages.get(position - 1);
                if (prevMessage == null) {
                    // A null entry just above is skipped by looking one row further back; if that
                    // is null too, or absent, the label is shown.
                    prevMessage = position > 1 ? messages.get(position - 2) : null;
                }
            }
            // 5 * 60 * 1000 is 300000. Example: a message 120000 after the one above hides its
            // label, and one 400000 after shows it; a negative gap also hides it.
            if (prevMessage != null && message.getCreateDateTime() - prevMessage.getCreateDateTime() < 5 * 60 * 1000) {
                // 如果当前消息time和上一条消息记录的time之间的差小于5分钟，就将时间标签隐藏
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                // 反之，就显示时间标签
                viewHolder.timeView.setVisibility(View.VISIBLE);
                // Each branch sets visibility itself because a recycled holder keeps whatever the
                // previous bind left.
                viewHolder.timeView.setText(DateHelper.formatTime(message.getCreateDateTime(), true));
            }
        }

        /**
         * 在消息中添加超链接
         *
         * @param contentView 显示消息的TextView
         * @param text        要显示的文本
         */
        public final void linkifyText(TextView contentView, @Nullable CharSequence text) {
            // Null and empty text both return before the view is touched.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            SpannableString spannableString = new SpannableString(text);
            // Adds a URLSpan over each web address found in the text.
            Linkify.addLinks(spannableString, Linkify.WEB_URLS);
            // The spannable has the same length as text, so this range covers all of it.
            URLSpan[] urlSpans = spannableString.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                // Colours each link's range; EXCLUSIVE_EXCLUSIVE keeps the colour from spreading
                // to text inserted at its edges.
                spannableString.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.info_content)),
                        spannableString.getSpanStart(urlSpan),
                        spannableString.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            contentView.setText(spannableString);
            // Without this movement method the URLSpans would show but not respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Looks up its views but keeps no references to them; it is built only for view types
         * other than 2.
         */
        public class PlainViewHolder extends RecyclerView.ViewHolder {
            public PlainViewHolder(@NonNull View itemView) {
                super(itemView);
                TextView contentView = (TextView) itemView.findViewById(R.id.content);
                ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                TextView timeView = (TextView) itemView.findViewById(com.umeng.umcrash.R.id.time);
            }
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {

            public TextView contentView;
            public ImageView iconView;
            public TextView timeView;

            /**
             * Looks up the three views once, so each bind reuses them.
             */
            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.content);
                iconView = (ImageView) itemView.findViewById(R.id.icon);
                timeView = (TextView) itemView.findViewById(com.umeng.umcrash.R.id.time);
            }
        }
    }
}
