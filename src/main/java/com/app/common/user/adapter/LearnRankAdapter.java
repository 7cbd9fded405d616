/*
 * Binds each DayLearnSortItem into an item_learn_rank row showing rank number, avatar, name and
 * minutes. The row order and rank values come from the list as given; the adapter never sorts.
 */
package com.app.common.user.adapter;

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
import com.sd.tongzhuo.user.bean.DayLearnSortItem;

import java.util.List;

/** Friends ranked by this month's minutes. */
public class LearnRankAdapter extends RecyclerView.Adapter<LearnRankAdapter.ViewHolder> {
    /**
     * The caller's list object is kept by reference, so the caller must call the notify methods
     * after changing it.
     */
    private final List<DayLearnSortItem> items;
    private final Context context;

    public LearnRankAdapter(List<DayLearnSortItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learn_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DayLearnSortItem item = items.get(position);
        // The rank shown is the item's own getIndex, not the adapter position, so gaps or ties in
        // the data show as they are.
        holder.indexView.setText(String.valueOf(item.getIndex()));
        // Glide loads the avatar URL asynchronously into the recycled ImageView, replacing the
        // previous row's request.
        Glide.with(context).load(item.getFriendHead()).into(holder.avatarView);
        holder.nameView.setText(item.getFriendName());
        // The minute count gets a "分钟" suffix, for example 45 becomes "45分钟".
        holder.minutesView.setText(item.getLearnMinutes() + "分钟");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four views once per inflated row so that binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView indexView;
        final ImageView avatarView;
        final TextView nameView;
        final TextView minutesView;

        ViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            minutesView = itemView.findViewById(R.id.tv_minutes);
        }
    }
}
