/*
 * Adds a name colour chosen by room type on top of the default full bind. The payload-free
 * fallback of the parent calls this override too, so colours are reapplied on every full rebind,
 * while time-only refreshes leave them as they are.
 */
package base.common.app.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat;

import java.util.List;

/** The seats of the high-school (200) and college (300) rooms, in the type's text colour. */
public class TypedSeatAdapter extends DefaultSeatAdapter {

    private int roomType;

    public TypedSeatAdapter(Activity activity, List<List<TimeRoomSeat>> seatRows) {
        super(activity, seatRows);
    }

    public void setRoomType(int roomType) {
        // Takes effect on the next bind; rows already shown keep their colour until they are
        // rebound.
        this.roomType = roomType;
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // The parent must build the row first, because the loop below colours the seat views it
        // created.
        super.onBindViewHolder(holder, position);
        // Only 200 selects the high-school colour; every other value, including the unset default
        // 0, gets the college colour.
        int color = activity.getResources().getColor(roomType == 200 ? R.color.room_high_school_text : R.color.room_college_text);
        android.view.ViewGroup row = (android.view.ViewGroup) holder.itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i).findViewById(R.id.seat_name)).setTextColor(color);
        }
    }
}
