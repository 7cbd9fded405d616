/*
 * Shows one item per entry of the caller's list, inflating each row from item_friend_live; each
 * bind loads the avatar URL through Glide and sets the name text.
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
import com.sd.tongzhuo.user.bean.FriendLiveBean;

import java.util.List;

/** The live tab's row of friends who are in a room, each with avatar and name. */
public class FriendLiveAdapter extends RecyclerView.Adapter<FriendLiveAdapter.FriendViewHolder> {

    private final Context context;
    /**
     * The caller's list itself is kept rather than a copy, so a change to it shows only after the
     * caller notifies the adapter.
     */
    private final List<FriendLiveBean> friendList;

    public FriendLiveAdapter(Context context, List<FriendLiveBean> friendList) {
        this.context = context;
        this.friendList = friendList;
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false takes the layout params from the parent without attaching
        // the view, which RecyclerView does itself.
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        FriendLiveBean friend = friendList.get(position);
        // Glide.with(context) ties the image load to the context's lifecycle, and loading into a
        // recycled view replaces that view's earlier request.
        Glide.with(context).load(friend.getAvatarUrl()).into(holder.avatar);
        holder.name.setText(friend.getName());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and the list must not be null.
        return friendList.size();
    }

    /**
     * The views are looked up once per holder, so binding only sets their content.
     */
    static class FriendViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        FriendViewHolder(View view) {
            super(view);
            // These ids must exist in item_friend_live, or the fields are null and binding fails.
            avatar = view.findViewById(R.id.friend_avatar);
            name = view.findViewById(R.id.friend_name);
        }
    }
}
