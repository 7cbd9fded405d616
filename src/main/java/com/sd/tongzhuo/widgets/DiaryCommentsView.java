/*
 * Shows up to four comments as vertical rows of styled, clickable text, and adds a "view all" link
 * when the total count passes four. Callers set the list, the total count, the detail-mode flag
 * and the content listener, then call refreshComments, which clears and rebuilds all rows. Each
 * row joins user-name spans, an optional author badge image, a reply marker and a content span.
 * Taps on them send logged-out users to LoginActivity; otherwise they open a profile or call the
 * content listener.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.LoginUtils;
import app.common.core.widget.CenteredImageSpan;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import java.util.List;

public class DiaryCommentsView extends LinearLayout {

    /**
     * Trimmed in place to its first four entries by refreshComments.
     */
    public List<CommentBean> commentList;
    public ContentClickListener contentClickListener;
    /**
     * Total count from the caller, shown in the link text. It decides whether the link appears,
     * independently of the list's own size.
     */
    public int totalCommentCount;
    public Context context;
    /**
     * Selects the reply wording and the type rules used in buildCommentView.
     */
    public boolean fromCommentDetail;

    public interface ContentClickListener {
        void onCommentsClick();
        void onCommentClick(CommentBean bean);
    }

    public DiaryCommentsView(Context context) {
        this(context, null);
    }

    public DiaryCommentsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryCommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so that child views can be built and activities started from click handlers.
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    /**
     * Static accessors the anonymous click handlers use to reach this view's context and listener.
     */
    public static Context getHostContext(DiaryCommentsView view) {
        return view.context;
    }

    public static ContentClickListener getContentListener(DiaryCommentsView view) {
        return view.contentClickListener;
    }

    public void setCommentBeanList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setFromCommentDetail(boolean fromCommentDetail) {
        this.fromCommentDetail = fromCommentDetail;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public void refreshComments() {
        // Every call starts from an empty layout, so repeated refreshes do not stack rows.
        this.removeAllViews();
        // A null or empty list leaves the view empty, with no link even if the total count is
        // large.
        if (commentList != null && commentList.size() > 0) {
            int lrmargin = DensityUtil.dp2px(this.context, 10);
            int tbmargin = DensityUtil.dp2px(this.context, 6);
            // Full width and wrap-content height, with 10dp side margins and a 6dp top margin,
            // shared by all comment rows and the link.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMargins(lrmargin, tbmargin, lrmargin, 0);
            // The field itself is replaced by the sublist, so later refreshes see at most four
            // comments.
            if (commentList.size() > 4) {
                commentList = commentList.subList(0, 4);
            }
            addCommentViews(commentList, lp);
            // Based on totalCommentCount, not the list. Three loaded comments with a total of 10
            // give three rows plus a link showing all 10.
            if (totalCommentCount > 4) {
                View divider = new View(this.context);
                // A one-pixel, full-width line placed 6dp below the last row.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1, 1);
                lp1.setMargins(0, tbmargin, 0, 0);
                divider.setLayoutParams(lp1);
                divider.setBackgroundColor(-1);
                addView(divider, -1, lp1);
                TextView tvViewAllComments = new TextView(this.context);
                tvViewAllComments.setTextSize(12.0F);
                tvViewAllComments.setTextColor(getResources().getColor(R.color.deep_yellow));
                tvViewAllComments.getPaint().setFakeBoldText(true);
                tvViewAllComments.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        // A logged-out tap opens LoginActivity instead of calling onCommentsClick.
                        if (!LoginUtils.isLoggedIn()) {
                            Intent i = new Intent(getHostContext(DiaryCommentsView.this), LoginActivity.class);
                            getHostContext(DiaryCommentsView.this).startActivity(i);
                        } else {
                            getContentListener(DiaryCommentsView.this).onCommentsClick();
                        }
                    }
                });
                // Detail mode uses the reply wording and other modes the comment wording, both
                // around the same total count.
                if (this.fromCommentDetail) {
                    tvViewAllComments.setText("查看全部" + this.totalCommentCount + "条回复");
                } else {
                    tvViewAllComments.setText("查看全部" + this.totalCommentCount + "条评论");
                }
                addView(tvViewAllComments, -1, lp);
            }
        }
    }

    public final void addCommentViews(List<CommentBean> list, LayoutParams lp) {
        // Each row is added at its list index, so rows keep list order above the divider and link
        // that are added afterwards.
        for (int i = 0; i < list.size(); i++) {
            View view = buildCommentView(i);
            if (view != null) {
                addView(view, i, lp);
            } else {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
        }
    }

    /**
     * Builds one row from commentList at the given position. In detail mode, type 2 shows the name
     * and badge, type 3 adds a reply marker and the replied-to user's name, and other types show
     * no name part. Outside detail mode, type 1 shows the name and badge, and every other type
     * adds the reply part.
     */
    public final View buildCommentView(final int position) {
        CommentBean bean = commentList.get(position);
        int type = bean.getType();
        TextView tvContent = new TextView(this.context);
        tvContent.setTextSize(14.0F);
        tvContent.setTextColor(getResources().getColor(R.color.color_9399A8));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (this.fromCommentDetail) {
            if (type == 2) {
                ssb.append(createUserNameSpan(bean.getReplyUserName(), bean, true));
                // Author badge: a 30x15dp image span laid over the inner characters of a string
                // padded with one space on each side, so the badge sits between spaces.
                if (bean.isAuthor()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_follow);
                    drawable.setBounds(0, 0, DensityUtil.dp2px(this.context, 30.0F),
                            DensityUtil.dp2px(this.context, 15.0F));

                    CenteredImageSpan imgspan = new CenteredImageSpan(drawable);
                    SpannableString ss = new SpannableString(" 随便 ");
                    ss.setSpan(imgspan, 1, ss.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                }
            } else if (type == 3) {
                ssb.append(createUserNameSpan(bean.getReplyUserName(), bean, true));
                if (bean.isAuthor()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_follow);
                    drawable.setBounds(0, 0, DensityUtil.dp2px(this.context, 30.0F),
                            DensityUtil.dp2px(this.context, 15.0F));

                    CenteredImageSpan imgspan = new CenteredImageSpan(drawable);
                    SpannableString ss = new SpannableString(" 随便 ");
                    ss.setSpan(imgspan, 1, ss.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                }
                ssb.append(" 回复 ");
                ssb.append(createUserNameSpan(bean.getReplyedUserName(), bean, false));
            }
        } else if (type == 1) {
            ssb.append(createUserNameSpan(bean.getReplyUserName(), bean, true));
            if (bean.isAuthor()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.btn_follow);
                drawable.setBounds(0, 0, DensityUtil.dp2px(this.context, 30.0F),
                        DensityUtil.dp2px(this.context, 15.0F));

                CenteredImageSpan imgspan = new CenteredImageSpan(drawable);
                SpannableString ss = new SpannableString(" 随便 ");
                ss.setSpan(imgspan, 1, ss.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            }
        } else {
            ssb.append(createUserNameSpan(bean.getReplyUserName(), bean, true));
            if (bean.isAuthor()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.btn_follow);
                drawable.setBounds(0, 0, DensityUtil.dp2px(this.context, 30.0F),
                        DensityUtil.dp2px(this.context, 15.0F));

                CenteredImageSpan imgspan = new CenteredImageSpan(drawable);
                SpannableString ss = new SpannableString(" 随便 ");
                ss.setSpan(imgspan, 1, ss.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            }
            ssb.append(" 回复 ");
            ssb.append(createUserNameSpan(bean.getReplyedUserName(), bean, false));
        }
        // Every branch, even one with no name part, ends with the full-width colon before the
        // content.
        ssb.append("：");

        ssb.append(createContentSpan(bean.getReplyContent(), bean));
        tvContent.setText(ssb);
        // LinkMovementMethod is what lets the ClickableSpans inside the text receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return tvContent;
    }

    /**
     * Wraps the whole comment text in one span drawn in the normal grey with no underline. A tap
     * requires login and then reports the comment through onCommentClick.
     */
    public SpannableString createContentSpan(String text, final CommentBean bean) {
        SpannableString userNameSpan = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!LoginUtils.isLoggedIn()) {
                    Intent i = new Intent(getHostContext(DiaryCommentsView.this), LoginActivity.class);
                    getHostContext(DiaryCommentsView.this).startActivity(i);
                } else {
                    getContentListener(DiaryCommentsView.this).onCommentClick(bean);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_9399A8));
                ds.setUnderlineText(false);
            }
        };
        userNameSpan.setSpan(clickableSpan, 0, userNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return userNameSpan;
    }

    /**
     * A null or empty name gives an empty string, so no clickable span is made and the row simply
     * leaves that name out.
     */
    public SpannableString createUserNameSpan(String text, final CommentBean bean, final boolean isReplyUser) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString userNameSpan = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!LoginUtils.isLoggedIn()) {
                    Intent i = new Intent(getHostContext(DiaryCommentsView.this), LoginActivity.class);
                    getHostContext(DiaryCommentsView.this).startActivity(i);
                } else if (isReplyUser) {
                    Intent i = new Intent(getHostContext(DiaryCommentsView.this), PersonalInfoActivity.class);
                    i.putExtra("userId", bean.getUserId());
                    getHostContext(DiaryCommentsView.this).startActivity(i);
                } else {
                    Intent i = new Intent(getHostContext(DiaryCommentsView.this), PersonalInfoActivity.class);
                    i.putExtra("userId", bean.getReplyedUserId());
                    getHostContext(DiaryCommentsView.this).startActivity(i);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Names are drawn in deep yellow without an underline, which sets them apart from
                // the grey content spans.
                ds.setColor(getResources().getColor(R.color.deep_yellow));
                ds.setUnderlineText(false);
            }
        };
        userNameSpan.setSpan(clickableSpan, 0, userNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return userNameSpan;
    }

}
