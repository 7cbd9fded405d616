/*
 * Binds room rows from the caller's list; a full bind sets every field, while a payload bind
 * refreshes only the running-time text, so a ticking clock can update a visible row without
 * reloading its image.
 */
package app.core.common.ui.adapter;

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
import com.sd.tongzhuo.live.bean.LiveListBean;
import com.sd.tongzhuo.utils.TimeFormatter;

import java.util.List;
import java.util.Locale;

/**
 * The live tab's grid of rooms: picture, name, study content, seats, audience and how long the
 * room has run. The payload "change_time" rebinds only the running time.
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    private final Context context;
    /**
     * The caller's list is held directly, so changes to it appear only after a notify, and a
     * payload bind reads the current entry at that position.
     */
    private final List<LiveListBean> liveList;

    public LiveListAdapter(Context context, List<LiveListBean> liveList) {
        this.context = context;
        this.liveList = liveList;
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        LiveListBean room = liveList.get(position);
        Glide.with(context).load(room.getRoomAvatar()).into(holder.roomAvatar);
        holder.roomName.setText(room.getRoomName());
        holder.roomDesc.setText(room.getRoomDesc());
        // Seats read as the current publisher count, a slash and the maximum, for example 2/6.
        holder.seats.setText(room.getPublisherNumber() + "/" + room.getRoomPublisherMax());
        holder.audiences.setText(room.getAudienceNumber() + "人在看");
        // The running time is set last, through the same helper the payload path uses, so both
        // paths format it the same way.
        bindTime(holder, room);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the exact "change_time" payload takes the short path; an empty payload list or any
        // other payload falls back to the full bind.
        if (payloads.contains("change_time")) {
            // The row's other views keep the values from their last full bind.
            bindTime(holder, liveList.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /** The time since the room was opened, as hours:minutes:seconds; 0 for a time it cannot read. */
    private void bindTime(LiveViewHolder holder, LiveListBean room) {
        long created = TimeFormatter.parseTime(room.getCreateTime());
        // A parsed value of 0 shows as 00:00:00, and a creation time later than the current clock
        // is clamped to 0 rather than shown as negative.
        long seconds = created == 0 ? 0 : Math.max(0, (System.currentTimeMillis() - created) / 1000);
        // For 3725 s: 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, which gives 01:02:05;
        // hours are not wrapped, so 90000 s gives 25:00:00. Fixing the locale keeps the digits
        // from varying with the device locale.
        holder.time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Each holder resolves its six views once, when it is created.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        final ImageView roomAvatar;
        final TextView roomName;
        final TextView roomDesc;
        final TextView seats;
        final TextView audiences;
        final TextView time;

        LiveViewHolder(View view) {
            super(view);
            roomAvatar = view.findViewById(R.id.room_avatar);
            roomName = view.findViewById(R.id.room_name);
            roomDesc = view.findViewById(R.id.room_desc);
            seats = view.findViewById(R.id.room_seats);
            audiences = view.findViewById(R.id.room_audiences);
            // Every id here must be present in item_live_list, since binding writes to all six
            // views without checking them.
            time = view.findViewById(R.id.room_time);
        }
    }
}
