/*
 * Each item is a LinearLayout row that is rebuilt on every full bind. It is filled with freshly
 * inflated seat views, one per TimeRoomSeat in that row's list. Each seat view keeps its seat as a
 * tag. The "change_time" payload path reads those tags back to refresh only the time text, so it
 * depends on the children left by the last full bind.
 */
package base.common.app.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat;
import com.sd.tongzhuo.utils.TimeFormatter;

import java.util.List;

/**
 * A classroom's seats, a row of them per item. A free seat is taken by a tap (its id to the seat
 * listener), the user's own seat offers leaving, a taken one shows who sits there, what they
 * study and for how long. The payload "change_time" rebinds only the times.
 */
public class DefaultSeatAdapter extends RecyclerView.Adapter<DefaultSeatAdapter.RowHolder> {

    /**
     * Called with the id of a free seat that was tapped.
     */
    public interface OnSeatClickListener {
        void onSeatClick(int seatId);
    }

    /**
     * Fired by the leave button, which is shown only on the user's own seat.
     */
    public interface OnLeaveClickListener {
        void onLeaveClick();
    }

    protected final Activity activity;
    /**
     * Holds one inner list per row, kept as passed, so callers must notify the adapter after
     * changing it.
     */
    protected final List<List<TimeRoomSeat>> seatRows;
    /**
     * The click handlers call both listeners without a null check, so they must be set before a
     * seat can be tapped.
     */
    private OnSeatClickListener seatClickListener;
    private OnLeaveClickListener leaveClickListener;

    public DefaultSeatAdapter(Activity activity, List<List<TimeRoomSeat>> seatRows) {
        this.activity = activity;
        this.seatRows = seatRows;
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.seatClickListener = listener;
    }

    public void setOnLeaveClickListener(OnLeaveClickListener listener) {
        this.leaveClickListener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_seat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // The holder is recycled, so seat views from the row it showed before must be cleared, or
        // they would pile up.
        row.removeAllViews();
        for (final TimeRoomSeat seat : seatRows.get(position)) {
            View seatView = LayoutInflater.from(activity).inflate(R.layout.item_seat, row, false);
            TextView name = seatView.findViewById(R.id.seat_name);
            ImageView avatar = seatView.findViewById(R.id.seat_avatar);
            // A null user id is what marks a seat as free; any non-null id means it is taken.
            if (seat.getUserId() == null) {
                name.setText("空位");
                seatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seatClickListener.onSeatClick(seat.getId());
                    }
                });
            } else {
                name.setText(seat.getName());
                Glide.with(activity).load(seat.getAvatarUrl()).into(avatar);
                ((TextView) seatView.findViewById(R.id.seat_content)).setText(seat.getStudyContent());
                // Only a self value of exactly 1 marks the user's own seat. Seat views are
                // inflated anew on each bind, so other seats keep the layout's default state for
                // the leave button.
                if (seat.getSelf() == 1) {
                    View leave = seatView.findViewById(R.id.seat_leave);
                    leave.setVisibility(View.VISIBLE);
                    leave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leaveClickListener.onLeaveClick();
                        }
                    });
                }
            }
            // The tag lets the payload bind recover each seat from its view without looking at the
            // list again.
            seatView.setTag(seat);
            bindTime(seatView, seat);
            row.addView(seatView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload other than "change_time", or an empty payload list, falls back to a full
        // rebind.
        if (!payloads.contains("change_time")) {
            onBindViewHolder(holder, position);
            return;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        // Assumes the children are still the seat views made by the last full bind, each tagged
        // with its seat.
        for (int i = 0; i < row.getChildCount(); i++) {
            bindTime(row.getChildAt(i), (TimeRoomSeat) row.getChildAt(i).getTag());
        }
    }

    /** How long the seat's user has studied, of the minutes they set. */
    private void bindTime(View seatView, TimeRoomSeat seat) {
        TextView time = seatView.findViewById(R.id.seat_time);
        if (seat.getUserId() == null) {
            // Cleared so that a free seat shows no time, even when its view is refreshed.
            time.setText("");
        } else {
            // Elapsed time is counted from the parsed seating time and capped at the planned
            // minutes. For example, with 25 planned minutes and 40 minutes seated, it shows 25
            // minutes formatted, then "/25分钟". The 60000L keeps the product in long arithmetic.
            long studied = System.currentTimeMillis() - TimeFormatter.parseTime(seat.getSeatingTime());
            time.setText(TimeFormatter.formatDuration(Math.min(studied, seat.getMinutes() * 60000L)) + "/" + seat.getMinutes() + "分钟");
        }
    }

    @Override
    public int getItemCount() {
        // One item per row, not per seat.
        return seatRows.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
