/*
 * Shows one study record per row of a RecyclerView, binding each LearnLifeBean's name, start and
 * end times and minutes into a recycled holder. The list is kept by reference, so the owner edits
 * it and then notifies the adapter, and the row count always follows its size.
 */
package com.app.core.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.LearnLifeBean;

import java.util.List;

/** A day's study records: what was learned, from when to when, and for how many minutes. */
public class LearnLifeAdapter extends RecyclerView.Adapter<LearnLifeAdapter.ViewHolder> {
    private final Context context;
    private final List<LearnLifeBean> records;

    public LearnLifeAdapter(Context context, List<LearnLifeBean> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learn_life, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LearnLifeBean record = records.get(position);
        holder.nameView.setText(record.getLearnName());
        // Start and end are joined by a spaced dash; for example, 08:00 and 09:30 show as "08:00 -
        // 09:30".
        holder.timeView.setText(record.getStartTime() + " - " + record.getEndTime());
        // The minute count is followed by the Chinese unit for minutes, so 45 shows as "45分钟".
        holder.minutesView.setText(record.getStudyMinutes() + "分钟");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;
        final TextView minutesView;

        /**
         * Each row's three text views are looked up once, when the row is inflated, so binding
         * only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            minutesView = itemView.findViewById(R.id.tv_minutes);
        }
    }
}
