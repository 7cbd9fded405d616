/*
 * Binds a mixed feed in which dataType picks each row's label, texts and click target. A user row
 * opens the personal info screen. A group row first asks the server about the group and, only on a
 * successful reply, opens it according to the server's membership answer. A room row finds the
 * live page held by the hosting activity's learn circle fragment and enters the room through it.
 * The context must therefore be a FragmentActivity, which also serves as the Activity cast the
 * group path needs.
 */
package app.module.base.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.group.adapter.GroupHeaderAdapter;
import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.fragments.LearnCircleFragment;
import com.sd.tongzhuo.fragments.LearnCircleLiveFragment;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.user.bean.HomeItemBean;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The recommended feed's rows: a user (dataType 1), a study group (2) or a live room (3), each
 * opening its own screen.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    /**
     * The label for each dataType is found by index; index 0 is used when dataType is null.
     */
    private static final String[] KINDS = {"", "道友", "学习群", "连麦房间"};

    /**
     * The caller's list and context are held as given and exposed publicly.
     */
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
        // A null dataType becomes 0, so the comparisons below never unbox null; 0 falls through to
        // the describe text and a user-name detail.
        int type = item.getDataType() == null ? 0 : item.getDataType();
        Glide.with(context).load(item.getAvatarUrl()).into(holder.avatarView);
        // A type past the end of KINDS, such as 5, gets an empty label instead of throwing; a
        // negative type is not guarded here.
        holder.kindView.setText(type < KINDS.length ? KINDS[type] : "");
        // Type 1 shows the user name and type 3 the room name; every other type, group rows
        // included, shows the describe text.
        holder.nameView.setText(type == 1 ? item.getUserName() : type == 3 ? item.getRoomName() : item.getDescribe());
        // Type 1 shows the target name and type 2 the people count with its unit appended, for
        // example 15 with the unit; any other type shows the user name.
        holder.detailView.setText(type == 1 ? item.getTargetName() : type == 2 ? item.getPepleNumbers() + "人" : item.getUserName());
        // A new listener on each bind captures the item now in this row, so a recycled row opens
        // what it shows.
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                open(item);
            }
        });
    }

    /**
     * The item is matched again on its raw Integer, and a null or unknown dataType opens nothing.
     */
    public final void open(final HomeItemBean item) {
        Integer type = item.getDataType();
        if (type != null && type == 1) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            // The activity receives the item's user id under the "userId" extra.
            intent.putExtra("userId", item.getUserId());
            context.startActivity(intent);
        } else if (type != null && type == 2) {
            // as the groups page opens it: a member's screen or a guest's
            long uid = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
            // The stored uid, or -1 when none is saved, goes with the group id to the group info
            // request; the reply arrives later through the callback.
            ApiClient.getInstance().create(GroupApi.class).getGroupInfo(item.getGroupId(), String.valueOf(uid))
                    .enqueue(new Callback<GroupInfoResponse>() {
                        @Override
                        public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                            GroupInfoResponse body = response.body();
                            // The group opens only when a body is present, its code is 0 and it
                            // carries data; any other reply opens nothing.
                            if (body != null && body.getCode() == 0 && body.getData() != null) {
                                // Membership comes from the server reply, while the group type and
                                // id come from the feed item.
                                GroupHeaderAdapter.openGroup((Activity) context, body.getData().isMember(), item.getGroupType(), item.getGroupId());
                            }
                        }

                        // A failed request is dropped silently, so the tap simply has no effect.
                        @Override
                        public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                        }
                    });
        } else if (type != null && type == 3) {
            // as the live page, the learn circle's first, opens its own rooms
            for (Fragment page : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (page instanceof LearnCircleFragment) {
                    // The first child fragment of the learn circle must be the
                    // LearnCircleLiveFragment, because the cast depends on that order.
                    LearnCircleLiveFragment live = (LearnCircleLiveFragment) ((LearnCircleFragment) page).fragments.get(0);
                    // A logged-in user joins the room directly with the live page's userId;
                    // otherwise the room is opened through openAgoraActivity with 0 and 2.
                    if (LoginUtils.isLoggedIn()) {
                        live.joinRoom(item.getRoomId(), live.userId);
                    } else {
                        live.openAgoraActivity(item.getRoomId(), live.userId, 0, 2);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; the list must not be null.
        return items.size();
    }

    /**
     * The holder is public with public fields, but only this adapter creates it, through its
     * package-private constructor.
     */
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
            // These ids must be in item_home, because every bind writes to all four views.
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
