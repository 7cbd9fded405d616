/*
 * Binds LearnDakaInfo groups into item_learn_daka rows. Each row shows the group name, either
 * today's progress against the goal or a done label, and the day count.
 */
package com.app.core.learn.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.LearnDakaInfo;

import java.util.List;

/** The user's check-in groups after a session: today's minutes against the daily goal (hours), and days. */
public class DakaAdapter extends RecyclerView.Adapter<DakaAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so changes to it need a notify call to appear.
     */
    private final List<LearnDakaInfo> items;
    private final Context context;

    public DakaAdapter(List<LearnDakaInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learn_daka, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LearnDakaInfo item = items.get(position);
        holder.nameView.setText(item.getGroupName());
        // The duration is treated as hours and converted to minutes, so 2 gives a goal of 120.
        int goalMinutes = item.getLearningDuration() * 60;
        // Reaching or passing the goal shows "今日已打卡". Otherwise 90 minutes against a 120 goal
        // shows "今日 90/120分钟". A goal of 0 always counts as done.
        holder.progressView.setText(item.getTodayMinutes() >= goalMinutes
                ? "今日已打卡" : "今日 " + item.getTodayMinutes() + "/" + goalMinutes + "分钟");
        // The day count comes straight from getStudyDays, for example "已打卡12天".
        holder.daysView.setText("已打卡" + item.getStudyDays() + "天");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the three text views once per inflated row so that binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView progressView;
        final TextView daysView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            progressView = itemView.findViewById(R.id.tv_progress);
            daysView = itemView.findViewById(R.id.tv_days);
        }
    }
}
