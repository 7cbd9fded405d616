/*
 * Binds seats exactly as DefaultSeatAdapter does, adding no behaviour, so any six-column
 * arrangement is set outside this class.
 */
package base.common.app.ui.adapter;

import android.app.Activity;

import com.sd.tongzhuo.learntimeroom.bean.TimeRoomSeat;

import java.util.List;

/** The seats of the working people's rooms (type 400), laid out on a six-column grid. */
public class SixColumnSeatAdapter extends DefaultSeatAdapter {

    public SixColumnSeatAdapter(Activity activity, List<List<TimeRoomSeat>> seatRows) {
        super(activity, seatRows);
    }
}
