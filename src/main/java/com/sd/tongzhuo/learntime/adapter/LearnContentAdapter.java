/*
 * Binds a list of LearnContentBean to item_learn_content rows. Glide loads each background, and
 * the content, mode and status views are filled from the bean. The list is held by reference, so
 * callers change it and then notify the adapter. The timing flag is read only when a row binds, so
 * after setTiming a caller must notify the adapter before visible rows change.
 */
package com.sd.tongzhuo.learntime.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.LearnContentBean;

import java.util.List;

/**
 * The user's learn contents: background, content, the mode (count up, or count down with its
 * minutes), and which one is being timed while a session runs (a status other than 1).
 */
public class LearnContentAdapter extends RecyclerView.Adapter<LearnContentAdapter.ViewHolder> {
    private final Context context;
    private final List<LearnContentBean> items;
    /**
     * False by default, so every status label stays hidden until setTiming(true).
     */
    private boolean timing;

    public LearnContentAdapter(Context context, List<LearnContentBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Does not notify the adapter itself.
     */
    public void setTiming(boolean timing) {
        this.timing = timing;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learn_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LearnContentBean item = items.get(position);
        // Glide is tied to the adapter's context; into on a reused image view replaces the earlier
        // load for that view.
        Glide.with(context).load(item.getBackgroundUrl()).into(holder.backgroundView);
        holder.contentView.setText(item.getContent());
        // Model 2 shows the countdown text with minutes, e.g. minutes 25 gives "倒计时 25分钟"; every
        // other model shows the count-up text.
        holder.modeView.setText(item.getModel() == 2 ? "倒计时 " + item.getMinutes() + "分钟" : "正计时");
        // With timing off every row hides the label, whatever its status.
        holder.statusView.setVisibility(timing && item.getStatus() != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four child views found by id, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView backgroundView;
        final TextView contentView;
        final TextView modeView;
        final TextView statusView;

        ViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_bg);
            contentView = itemView.findViewById(R.id.tv_content);
            modeView = itemView.findViewById(R.id.tv_mode);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
