/*
 * Lists image paths as a grid followed by an add cell, and edits that same shared list when a
 * delete mark is tapped. getItemCount and isAddCell agree that the cell at index paths.size() is
 * the add cell, which exists only while fewer than MAX_IMAGES paths are held. Taps on a picture or
 * on the add cell go out through the two optional listeners. A removal changes the list first and
 * only then reports the index.
 */
package com.sd.tongzhuo.diary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;

import java.util.List;

/**
 * The images chosen for a new diary, up to nine, with an "add" cell after them while there is
 * room; a cell's delete mark removes its path from the list.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    public static final int MAX_IMAGES = 9;

    public interface OnAddListener {
        void onAdd();
    }

    public interface OnItemListener {
        void onItemRemove(int index);

        void onItemClick(int position);
    }

    public final List<String> paths;
    public final Context context;
    public OnAddListener onAddListener;
    public OnItemListener onItemListener;

    public ImageAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * True only for the index just past the last path; with MAX_IMAGES paths that index is never
     * counted, so no add cell is drawn.
     */
    public final boolean isAddCell(int position) {
        return position == paths.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_image, parent, false));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not at creation, because holders are reused and indexes
                // shift after removals.
                int position = holder.getAdapterPosition();
                if (isAddCell(position)) {
                    if (onAddListener != null) {
                        onAddListener.onAdd();
                    }
                } else if (onItemListener != null) {
                    onItemListener.onItemClick(position);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, so nothing is
                // removed.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                paths.remove(position);
                // The whole grid is redrawn because every later index moves and the add cell may
                // reappear; onItemRemove then sees the list already without that path.
                notifyDataSetChanged();
                if (onItemListener != null) {
                    onItemListener.onItemRemove(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddCell(position)) {
            holder.imageView.setImageResource(R.mipmap.diary_add_photo);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(paths.get(position)).into(holder.imageView);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 paths give 4 cells with the add cell at index 3, and 9 paths give 9 cells
        // with no add cell.
        return paths.size() < MAX_IMAGES ? paths.size() + 1 : paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
