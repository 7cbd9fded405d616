/*
 * Lists rooms in a RecyclerView, binding each TimeRoomDetailBean's name and used/total seats and
 * forwarding taps to one listener with the room's id and type. The type from setType decides, for
 * every row, whether the seats text shows. It is read at bind time, so set it before rows bind or
 * notify the adapter afterwards.
 */
package com.common.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailBean;

import java.util.List;

/** The study rooms of a type: name and taken seats; a tap hands on the room's id and type. */
public class TimeRoomListAdapter extends RecyclerView.Adapter<TimeRoomListAdapter.RoomHolder> {

    public interface OnItemClickListener {
        void onItemClick(int roomId, int type);
    }

    private final List<TimeRoomDetailBean> rooms;
    private final Context context;
    /**
     * Defaults to 0, so seats show until setType is given another value.
     */
    private int type;
    private OnItemClickListener listener;

    public TimeRoomListAdapter(List<TimeRoomDetailBean> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    /** 0 shows each room's taken seats; any other type shows the names alone. */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.item_time_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        final TimeRoomDetailBean room = rooms.get(position);
        holder.name.setText(room.getRoomName());
        // The single adapter-wide type decides visibility, not each room's own type.
        holder.seats.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // The text is set even when hidden; 12 used of 40 reads "12/40".
        holder.seats.setText(room.getUsedSeatsNum() + "/" + room.getTotalSeatsNum());
        // A new listener on every bind captures this row's bean, so a recycled row reports the
        // room it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setOnItemClickListener may be called
                // after rows are bound.
                listener.onItemClick(room.getId(), room.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView seats;

        RoomHolder(View view) {
            super(view);
            name = view.findViewById(R.id.room_name);
            seats = view.findViewById(R.id.room_seats);
        }
    }
}
