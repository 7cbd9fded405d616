/*
 * Shows a block of text that can be cut to a set number of lines and opened again with a toggle
 * view, animating the height change. Attributes set the line count, the duration, the starting
 * alpha, the child ids and the toggle kind, and the children are bound after inflation. setText or
 * bindExpandState flags a re-measure, and onMeasure counts the lines, hides the toggle for short
 * text and records the full and cut heights. A toggle tap, routed through ClickAspect, flips the
 * state, stores it for the list position, and runs an ExpandAnimation while child touches are
 * intercepted.
 */
package com.sd.tongzhuo.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.ExpandToggleClickClosure;

import com.sd.tongzhuo.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExpandableTextViewLayout extends LinearLayout implements View.OnClickListener {

    public TextView contentView;
    public View toggleView;

    /**
     * The space the layout takes beyond the text view, such as the toggle; it is subtracted when
     * the animation caps the text height.
     */
    public int heightOffset;
    /**
     * The target height of the whole layout when the text is cut to collapsedLines.
     */
    public int expandedHeight;
    /**
     * The full text height plus the text view's compound padding, taken from the unlimited
     * measure.
     */
    public int fullTextHeight;

    public int collapsedLines;
    public int position;

    /**
     * True means the text is cut to collapsedLines; false means the full text is shown.
     */
    public boolean expanded = true;
    /**
     * While true, onInterceptTouchEvent takes every touch, so the children get none during the
     * animation.
     */
    public boolean intercepting;
    /**
     * Set by setText so that the next onMeasure redoes the line count; cleared once it has.
     */
    public boolean needsMeasure;
    public boolean collapsible;

    public int animDuration;
    public float alphaValue;

    public ExpandToggle expandToggle;
    public OnExpandStateChangeListener stateListener;
    /**
     * Supplied by the caller so that a reused view can restore the state for each position.
     */
    public SparseBooleanArray expandStates;

    @IdRes
    public int contentViewId = R.id.expandable_text;
    @IdRes
    public int toggleViewId = R.id.expand_collapse;

    public ExpandableTextViewLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public void bindExpandState(
            @Nullable CharSequence content, @NonNull SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        // Positions never toggled default to true, so new rows start cut.
        boolean contentExpanded = expandStates.get(position, true);

        // Stops any animation left from the previous binding before the flag and the label are
        // restored; setText then triggers a fresh measure.
        clearAnimation();
        expanded = contentExpanded;
        expandToggle.onStateChanged(expanded);

        setText(content);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewLayout);
        // Reads raw attribute indices; when unset, the defaults are 8 lines, a zero animation
        // duration and full opacity.
        collapsedLines = typedArray.getInt(8, 8);
        animDuration = typedArray.getInt(1, 0);
        alphaValue = typedArray.getFloat(0, 1.0f);
        contentViewId = typedArray.getResourceId(7,
                R.id.expandable_text);
        toggleViewId = typedArray.getResourceId(3,
                R.id.expand_collapse);
        collapsible = typedArray.getBoolean(5, true);

        expandToggle = createExpandToggle(getContext(), typedArray);

        // The toggle is built before recycle, because recycle releases the TypedArray.
        typedArray.recycle();

        this.setOrientation(VERTICAL);
        // Stays hidden until setText receives non-empty content.
        this.setVisibility(View.GONE);
    }

    public final void bindViews() {
        contentView = (TextView) this.findViewById(contentViewId);
        toggleView = this.findViewById(toggleViewId);
        // bindView must come before onStateChanged, because the toggle writes its label into the
        // view it bound.
        expandToggle.bindView(toggleView);
        expandToggle.onStateChanged(expanded);
        toggleView.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    private void setLinkTexy(@Nullable CharSequence content) {
        // On empty content, contentView keeps its old text, and setText hides the layout instead.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableString builder = new SpannableString(content);
        // Web addresses become URLSpans, and each one gets an extra colour span over the same
        // range.
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        URLSpan[] urls = builder.getSpans(0, content.length(), URLSpan.class);
        for (URLSpan url : urls) {
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black_text));
            builder.setSpan(span, builder.getSpanStart(url), builder.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(builder);
        contentView.setMovementMethod(LinkTextView.LinkClickMovementMethod.getInstance());
    }

    public void setText(@Nullable CharSequence content) {
        needsMeasure = true;
        setLinkTexy(content);
        setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        clearAnimation();
        // An animation leaves a fixed height in the layout params; resetting it to WRAP_CONTENT
        // lets the new text size the view. The view must already have layout params.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        if (contentView == null) {
            // Returns an empty string before bindViews has found the text view.
            return "";
        }
        return contentView.getText();
    }

    @Override
    public void onClick(View view) {
        JoinPoint j = Factory.makeJP(joinPoint, (Object) this, (Object) this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, j};
        // The click body runs through the aspect's around advice
        aspect.aroundClick(new ExpandToggleClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses a plain measure when nothing changed or the view is hidden, so the line count runs
        // only once for each setText.
        if (!needsMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;

        // Only do the fancy stuff if we have a sufficient number of lines.
        toggleView.setVisibility(View.GONE);
        // Allows unlimited lines first so that getLineCount gives the true count; with 8
        // collapsedLines and 5 text lines, the toggle stays hidden and the method returns.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= collapsedLines) {
            return;
        }

        // Measure original height.
        fullTextHeight = getTextHeight(contentView);

        // The full height is recorded before any cut; only the true state caps the lines, and the
        // layout is then measured again with the toggle shown.
        if (expanded) {
            contentView.setMaxLines(collapsedLines);
        }
        toggleView.setVisibility(View.VISIBLE);

        // Re-measure with new setup.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Heights exist only after layout, so the offset is taken in a posted runnable.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                heightOffset = getHeight() - contentView.getHeight();
            }
        });
        // In the true state, the measured height is already the cut height. In the false state it
        // is rebuilt: with a line height of 40 and 8 collapsedLines, getLineTop(8) is 320, and
        // that plus the paddings replaces the full text view height.
        if (expanded) {
            expandedHeight = getMeasuredHeight();
        } else {
            // Same target, worked out from the full layout plus the height of the cut lines.
            expandedHeight = getMeasuredHeight() - contentView.getMeasuredHeight()
                    + contentView.getLayout().getLineTop(collapsedLines)
                    + contentView.getCompoundPaddingTop() + contentView.getCompoundPaddingBottom();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical is accepted; readAttributes sets it during construction.
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        stateListener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public static ExpandToggle createExpandToggle(
            @NonNull Context context, TypedArray typedArray) {

        // 0: drawable indicator, 1: text indicator
        int toggleType = typedArray.getInt(6, 0);
        ExpandToggle expandToggle;
        switch (toggleType) {
            case 0:
                final Drawable expandDrawable = typedArray
                        .getDrawable(4);
                final Drawable collapseDrawable = typedArray
                        .getDrawable(2);
                expandToggle = new DrawableExpandToggle(expandDrawable, collapseDrawable);
                break;
            case 1:
                // Text mode reads the same two indices as strings instead of drawables.
                String expandReadableText = typedArray.getString(4);
                String collapseReadableText = typedArray.getString(2);
                expandToggle = new TextExpandToggle(expandReadableText, collapseReadableText);
                break;
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, " +
                        "one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return expandToggle;
    }

    /**
     * Needs a laid-out TextView, because getLayout is null before layout; the top of the line
     * after the last line gives the total text height.
     */
    public static int getTextHeight(@NonNull TextView view) {
        Layout layout = view.getLayout();
        return layout.getLineTop(view.getLineCount()) +
                view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
    }

    public interface ExpandToggle {
        void onStateChanged(boolean expanded);

        void bindView(View view);
    }

    public static class DrawableExpandToggle implements ExpandToggle {

        public TextView imageView;

        public DrawableExpandToggle(Drawable expandDrawable, Drawable collapseDrawable) {

        }

        @Override
        public void onStateChanged(boolean expanded) {
            // Shows 全文 while the text is cut and 收起 while it is open.
            imageView.setText(expanded ? "全文" : "收起");
        }

        @Override
        public void bindView(View view) {
            // Looks for a TextView with id image inside the toggle view, whereas the text variant
            // uses the toggle view itself.
            imageView = (TextView) view.findViewById(R.id.image);
        }
    }

    public static class TextExpandToggle implements ExpandToggle {

        public final String expandText;
        public final String collapseText;

        public TextView textView;

        public TextExpandToggle(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void onStateChanged(boolean expanded) {
            textView.setText(expanded ? expandText : collapseText);
        }

        @Override
        public void bindView(View view) {
            textView = (TextView) view;
        }
    }

    @TargetApi(11)
    public static void setAlphaCompat(View view, float alpha) {
        // API 11 and up sets the alpha directly; older versions hold it with a zero-length
        // AlphaAnimation kept in place by fillAfter.
        if (supportsAlpha()) {
            view.setAlpha(alpha);
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        //执行到最后ALPHA是没有变化的
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    public static boolean supportsAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory b = new Factory("ExpandableTextViewLayout.java", ExpandableTextViewLayout.class);
        joinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ExpandableTextViewLayout","android.view.View", "view", "", "void"), 122);
    }

    /**
     * Does nothing while the toggle is hidden, which happens when the text fits within
     * collapsedLines.
     */
    public static final void onToggleClickBody(final ExpandableTextViewLayout expandLayout, View view, JoinPoint j) {
        // If not visible, don't do the click
        if (expandLayout.toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        //修改布尔值
        expandLayout.expanded = !expandLayout.expanded;
        
        //刷新收起/全文文字
        expandLayout.expandToggle.onStateChanged(expandLayout.expanded);
        
        // Store the expanded state
        if (expandLayout.expandStates != null) {
            // Saved for the position so that a reused row gets this state back in bindExpandState.
            expandLayout.expandStates.put(expandLayout.position, expandLayout.expanded);
        }
        //是否需要拦截点击事件，true表示需要拦截。
        expandLayout.intercepting = true;

        Animation animation;
        // A flag that has just become true means collapse to expandedHeight. Otherwise the layout
        // grows by the hidden text: a height of 400, a 320 text view and 600 of full text give a
        // target of 400 + 600 - 320 = 680.
        if (expandLayout.expanded) {
            animation = expandLayout.new ExpandAnimation(
                    expandLayout, expandLayout.getHeight(), expandLayout.expandedHeight);
        } else {
            animation = expandLayout.new ExpandAnimation(
                    expandLayout, expandLayout.getHeight(),
                    expandLayout.getHeight() + expandLayout.fullTextHeight - expandLayout.contentView.getHeight());
        }
        // fillAfter keeps the final frame until ExpandAnimationListener clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(expandLayout));
        expandLayout.clearAnimation();
        expandLayout.startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Blocks child touches while an animation runs; ExpandAnimationListener resets the flag at
        // the end.
        return intercepting;
    }

    /**
     * An inner class, so it reads the outer layout's duration, text view, offset and alpha.
     */
    public class ExpandAnimation extends Animation {

        public final int startHeight, endHeight;
        public final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        public void applyTransformation(
                final float interpolatedTime, final Transformation transformation) {

            // Moves linearly between the two heights: going from 400 to 680, time 0.5 gives 540.
            // The text view is capped at that height minus heightOffset, so the toggle keeps its
            // room.
            int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            contentView.setMaxHeight(newHeight - heightOffset);
            // The alpha rises from alphaValue to 1, and only when alphaValue is not already 1.
            if (Float.compare(alphaValue, 1.0f) != 0) {
                setAlphaCompat(contentView, alphaValue + (interpolatedTime * (1.0f - alphaValue)));//alphaValue--->1.0
            }
            // Setting the params height and requesting layout is what resizes the whole layout on
            // each frame.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(
                int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
