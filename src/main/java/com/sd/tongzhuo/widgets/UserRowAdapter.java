/*
 * Binds one row layout for any item type. Subclasses say where an item's avatar, name and detail
 * text come from, and onBindViewHolder fills the holder's three views from them. The list is held
 * by reference, so the count and rows follow its current contents, but changes must still be
 * announced with notify calls.
 */
package com.sd.tongzhuo.widgets;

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

import java.util.List;

/**
 * A list of users: avatar, name and a line about them; the screens open a row's user page.
 */
public abstract class UserRowAdapter<T> extends RecyclerView.Adapter<UserRowAdapter.ViewHolder> {
    protected final Context context;
    /**
     * Not copied; getItemCount and onBindViewHolder read it on each call.
     */
    protected final List<T> items;

    public UserRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract String avatarOf(T item);

    public abstract String nameOf(T item);

    public abstract String detailOf(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        // Glide loads into a reused holder, replacing any earlier request on that ImageView.
        Glide.with(context).load(avatarOf(item)).into(holder.avatarView);
        holder.nameView.setText(nameOf(item));
        holder.detailView.setText(detailOf(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView detailView;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder rather than on every bind.
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
