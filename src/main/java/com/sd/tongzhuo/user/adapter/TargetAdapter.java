/*
 * Binds a list of TargetBean in which isHeader picks one of two view types and layouts. Both kinds
 * show the target name. Only non-header rows get a tap handler, which reports the row's position
 * to an optional OnItemClickListener set through the setter. Positions count headers too, because
 * they index the same list the adapter was given.
 */
package com.sd.tongzhuo.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.TargetBean;

import java.util.List;

/**
 * Exam targets grouped under their headers; a header fills its own line and is not selectable.
 */
public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.ViewHolder> {

    /**
     * Receives the row's index in the full list, headers included, so the callee can look it up in
     * the list it passed in.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder to choose
     * the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TARGET = 1;

    private final List<TargetBean> targets;
    private final Context context;
    /**
     * Optional and settable at any time; taps made before it is set do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public TargetAdapter(List<TargetBean> targets, Context context) {
        this.targets = targets;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [header, target, target], positions 0, 1 and 2 give types 0, 1 and 1.
        return targets.get(position).isHeader() ? TYPE_HEADER : TYPE_TARGET;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_target_header : R.layout.item_target;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TargetBean target = targets.get(position);
        holder.nameView.setText(target.getTargetName());
        if (target.isHeader()) {
            // Clears any listener so a header row never reacts to taps; the early return skips the
            // target branch.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, not at bind time, so the index stays
                    // right after inserts or removes. It can be NO_POSITION (-1) while the row is
                    // being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    /**
     * Both layouts must contain tv_target_name, or findViewById returns null and binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_target_name);
        }
    }
}
