/*
 * Shows a seven-day reward list built from a fixed JSON array rather than from a request.
 * setupRewardList parses that array with Gson into the tickets field. It then attaches a vertical
 * RecyclerView with RewardAdapter, an inner class that reads tickets directly both for the item
 * count and for binding. Each item's type string picks its icon, status label, label background
 * and text colours, and its duration appears both on its own and inside the hint sentence.
 */
package com.sd.tongzhuo.user.activity;

import com.jaeger.library.StatusBarUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.TicketBean;

import java.util.ArrayList;
import java.util.List;

public class SevenDaysRewardActivity extends BaseActivity {

    /**
     * Shared with the inner adapter and must be non-null before the adapter is attached, because
     * getItemCount calls size() on it.
     */
    public List<TicketBean> tickets;

    @Override
    public void initViews() {
        setupRewardList();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seven_days_reward;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_F7C749), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void setupRewardList() {
        // Seven entries, one for each of days 1 to 7: type "0" for days 1 and 2, "1" for days 3
        // and 4, and "2" for days 5 to 7. Each duration is held as a string.
        String jsonString = "[{\"type\":\"0\",\"day\":1,\"duration\":\"5\"},{\"type\":\"0\",\"day\":2,\"duration\":\"10\"}," +
            "{\"type\":\"1\",\"day\":3,\"duration\":\"15\"},{\"type\":\"1\",\"day\":4,\"duration\":\"25\"}," +
            "{\"type\":\"2\",\"day\":5,\"duration\":\"30\"},{\"type\":\"2\",\"day\":6,\"duration\":\"35\"}," +
            "{\"type\":\"2\",\"day\":7,\"duration\":\"50\"}]";
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic List<TicketBean> type, so Gson
        // builds TicketBean objects rather than generic maps.
        tickets = gson.fromJson(jsonString, new TypeToken<List<TicketBean>>(){}.getType());
        // Guards against a null parse result so that getItemCount never sees null; an empty list
        // simply shows no rows.
        if (tickets == null) {
            tickets = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(R.id.rewardListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SevenDaysRewardActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new RewardAdapter());
    }

    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
            // The position indexes tickets directly, so the list must not change without notifying
            // the adapter.
            final TicketBean ticket = tickets.get(position);
            // For example, the day 3 entry shows "3天", the duration text "15" and the hint
            // "连麦学习15分钟".
            holder.dayText.setText(ticket.getDay() + "天");
            holder.durationText.setText(ticket.getDuration());
            holder.hintText.setText("连麦学习" + ticket.getDuration() + "分钟");
            // Type "0" greys the hint, duration and title texts; "1" makes all three dark; "2"
            // greys only the hint and keeps duration and title dark.
            switch (ticket.getType()) {
                case "0":
                    holder.iconView.setImageResource(R.mipmap.byzl);
                    holder.statusText.setText("已领取");
                    holder.statusText.setBackgroundResource(R.drawable.yilingqu);
                    holder.statusText.setTextColor(Color.WHITE);
                    holder.hintText.setTextColor(Color.parseColor("#9E9E9E"));
                    holder.durationText.setTextColor(Color.parseColor("#9E9E9E"));
                    holder.titleText.setTextColor(Color.parseColor("#9E9E9E"));
                    break;
                case "1":
                    holder.iconView.setImageResource(R.mipmap.byzh);
                    holder.statusText.setText("领取");
                    holder.statusText.setBackgroundResource(R.drawable.lingqu);
                    holder.statusText.setTextColor(Color.parseColor("#3C3C3C"));
                    holder.hintText.setTextColor(Color.parseColor("#3C3C3C"));
                    holder.durationText.setTextColor(Color.parseColor("#3C3C3C"));
                    holder.titleText.setTextColor(Color.parseColor("#3C3C3C"));
                    break;
                case "2":
                    holder.iconView.setImageResource(R.mipmap.yilingchai);
                    holder.statusText.setText("未达成");
                    holder.statusText.setBackgroundResource(R.drawable.weidacheng);
                    holder.statusText.setTextColor(Color.WHITE);
                    holder.hintText.setTextColor(Color.parseColor("#9E9E9E"));
                    holder.durationText.setTextColor(Color.parseColor("#3C3C3C"));
                    holder.titleText.setTextColor(Color.parseColor("#3C3C3C"));
                    break;
                // Any other type leaves the icon, label and colours from whatever item this reused
                // holder showed before.
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent supplies layout params, and attachToRoot is false because
            // RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.reward_list_item, parent, false);
            RewardViewHolder holder = new RewardViewHolder(view);
            return holder;
        }

        /**
         * Looks up the six child views once for each inflated item, so binding does not search the
         * view tree again.
         */
        public class RewardViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView dayText;
            public TextView durationText;
            public TextView hintText;
            public TextView statusText;
            public TextView titleText;

            public RewardViewHolder(@NonNull View itemView) {
                super(itemView);
                this.iconView = itemView.findViewById(R.id.iconView);
                this.dayText = itemView.findViewById(R.id.dayText);
                this.durationText = itemView.findViewById(R.id.durationText);
                this.hintText = itemView.findViewById(R.id.hintText);
                this.statusText = itemView.findViewById(R.id.statusText);
                this.titleText = itemView.findViewById(R.id.titleText);
            }
        }
    }

}
