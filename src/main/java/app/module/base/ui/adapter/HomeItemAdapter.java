package app.module.base.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.user.bean.HomeItemBean;

import java.util.List;

/**
 * The recommended feed's rows: a user (dataType 1), a study group (2) or a live room (3), each
 * opening its own screen.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    private static final String[] KINDS = {"", "道友", "学习群", "连麦房间"};

    public final List<HomeItemBean> items;
    public final Context context;

    public HomeItemAdapter(List<HomeItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeItemBean item = items.get(position);
        int type = item.getDataType() == null ? 0 : item.getDataType();
        Glide.with(context).load(item.getAvatarUrl()).into(holder.avatarView);
        holder.kindView.setText(type < KINDS.length ? KINDS[type] : "");
        holder.nameView.setText(type == 1 ? item.getUserName() : type == 3 ? item.getRoomName() : item.getDescribe());
        holder.detailView.setText(type == 1 ? item.getTargetName() : type == 2 ? item.getPepleNumbers() + "人" : item.getUserName());
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                open(item);
            }
        });
    }

    public final void open(HomeItemBean item) {
        Integer type = item.getDataType();
        if (type != null && type == 1) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            intent.putExtra("userId", item.getUserId());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView kindView;
        public final TextView nameView;
        public final TextView detailView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            kindView = itemView.findViewById(R.id.tv_kind);
            nameView = itemView.findViewById(R.id.tv_name);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
