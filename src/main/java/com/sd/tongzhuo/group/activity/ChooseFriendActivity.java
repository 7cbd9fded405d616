/*
 * Lets the user pick friends and then creates a group with them. Setup reads the stored user id,
 * wires up the header, the strip of selected avatars, the friend list and the letter sidebar, and
 * then requests all friends. The response's letter groups are flattened into friendList, which the
 * friend adapter shows. On each check change, that adapter hands over a SparseBooleanArray keyed
 * by friendList position; the activity keeps it, rebuilds the avatar strip and updates the confirm
 * label. Tapping confirm turns the checked positions into a JSON body of friend IDs and posts it;
 * on success it opens DiscussGroupMemActivity with the new group id and closes.
 */
package com.sd.tongzhuo.group.activity;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.api.UserApi;
import c.app.core.group.adapter.FriendAdapter;
import com.sd.tongzhuo.utils.ApiClient;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.follow.bean.FriendBean;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.user.bean.FriendAllResponse;
import com.sd.tongzhuo.user.bean.FriendSortData;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.SideBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择道友，发起“创建群”请求，拉好友参与
 * 创建成功跳转到 DiscussGroupMemActivity
 */
public class ChooseFriendActivity extends BaseActivity {
    /**
     * Read once in setUpViews, and -1 when nothing is stored; it is sent as the owner both when
     * fetching friends and as builderId when creating the group.
     */
    public long userId;
    /**
     * Friends flattened in letter-group order; its positions are the keys of checkedStates
     * (declared just below), so the IDs and avatars picked from those keys depend on this list
     * matching what the adapter shows.
     */
    public List<FriendBean> friendList;
    //选中的
    public SparseBooleanArray checkedStates;
    public RecyclerView friendRecyclerView;
    public FriendAdapter adapter;

    /**
     * Avatar addresses of the currently checked friends, rebuilt on every check change; its size
     * drives the confirm label, the strip's visibility and the empty-selection check on confirm.
     */
    public List<String> selectedAvatars;
    public FriendAvatarAdapter selectedAdapter;
    public RecyclerView selectedRecyclerView;
    /**
     * Shown by createGroup and dismissed first thing in both of its callbacks.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_friend;
    }

    @Override
    public void initViews() {
        setUpViews();
    }

    public final void setUpViews() {
        // Falls back to -1 when the preference key has no value, and that -1 would then be sent to
        // the server as is.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);

        CustomBaseHeader header = (CustomBaseHeader) findViewById(R.id.header_choose_friend);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        final TextView rightTextView = header.getTvRight();
        rightTextView.setTextColor(Color.BLACK);
        // The header's right text acts as the confirm button; it is captured as final so the check
        // listener below can rewrite its label with the selection count.
        rightTextView.setOnClickListener(new CreateGroupClickListener(this));

        friendList = new ArrayList<>();

        selectedAvatars = new ArrayList<>();

        selectedRecyclerView = (RecyclerView) findViewById(R.id.rv_choose_friend_selected);

        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(selectedLayoutManager);

        selectedAdapter = new FriendAvatarAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);

        // Hidden until at least one friend is checked; the check listener toggles it.
        selectedRecyclerView.setVisibility(View.GONE);


        friendRecyclerView = (RecyclerView) findViewById(R.id.rv_choose_friend);
        // The adapter receives friendList while it is still empty; loadSortedFriends later fills
        // that same list and calls notifyDataSetChanged.
        adapter = new FriendAdapter(this, friendList);
        adapter.setOnItemCheckedListener(new FriendAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(SparseBooleanArray checkStates) {
                // The list is rebuilt from scratch rather than patched, so unchecking a friend
                // drops their avatar without any index bookkeeping.
                selectedAvatars.clear();

                // The latest array is kept so that the confirm click reads friend IDs from the
                // same positions that produced the avatars.
                checkedStates = checkStates;

                for (int i = 0; i < checkStates.size(); i++) {
                    int key = checkStates.keyAt(i);
                    if (checkStates.get(key)) {
                        // Each key is a friendList position; for example, states {0:true, 2:false,
                        // 5:true} add the avatars at positions 0 and 5 and skip 2.
                        selectedAvatars.add(friendList.get(key).getFriendsUserAvatar());

                    }
                }

                selectedAdapter.notifyDataSetChanged();

                // With the two avatars from the example above, the label becomes "确定(2)" and the
                // strip shows; with none, it reverts to "确定" and the strip hides.
                if (selectedAvatars.size() > 0) {
                    rightTextView.setText("确定(" + selectedAvatars.size() +")");
                    selectedRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    rightTextView.setText("确定");
                    selectedRecyclerView.setVisibility(View.GONE);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        friendRecyclerView.setLayoutManager(layoutManager);
        friendRecyclerView.setAdapter(adapter);


        SideBar sideBar = (SideBar) findViewById(R.id.sidebar_choose_friend);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.SideBarLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps the list to the first bean tagged with the touched letter, if any.
                scrollToLetter(s);
            }
        });

        // Called last, so the adapter is already attached when the asynchronous response fills
        // friendList.
        loadFriends();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {

    }

    /**
     * 拉取好友列表
     */
    public final void loadFriends() {
        // The call is enqueued, so results arrive in Retrofit's callback on the Android main
        // thread, where showing toasts and finishing the activity is allowed; a network failure, a
        // missing body, a non-zero code and null data all end in the same "获取道友失败" toast.
        UserApi userApi = ApiClient.getInstance().create(UserApi.class);

        Call<FriendAllResponse> call = userApi.getAllFriends(userId);

        call.enqueue(new Callback<FriendAllResponse>() {
            @Override
            public void onResponse(Call<FriendAllResponse> call, Response<FriendAllResponse> response) {
                FriendAllResponse resp = response.body();
                if (resp != null && resp.getCode() == 0) {
                    FriendSortData data = resp.getData();
                    if (data != null) {
                        // A null A group is treated as having no friends at all: a toast asks the
                        // user to add friends first, and the screen closes 1000 ms later.
                        if (data.getA() != null) {
                            //已添加过好友的用户
                            loadSortedFriends(data);

                        } else {
                            Toast.makeText(getApplicationContext(), "您还没有道友，请先添加道友后再创建！", Toast.LENGTH_LONG).show();

                            // The delayed finish lets the toast (shown on the application context)
                            // appear before the activity closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "获取道友失败", Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "获取道友失败", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<FriendAllResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取道友失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 滚动到指定字母
     */
    public final void scrollToLetter(String letter) {
        // The scan is linear and calls scrollToPosition for every bean whose tag equals the
        // letter, so the last match scanned decides the final position; if no bean matches,
        // nothing moves.
        for (int i = 0; i < friendList.size(); i++) {
            FriendBean fb = friendList.get(i);
            if (!TextUtils.isEmpty(fb.getFirstLetter())) {
                if (fb.getFirstLetter().equals(letter)) {
                    friendRecyclerView.scrollToPosition(i);
                }

            }

        }

    }

    /**
     * 加载好友列表
     */
    public final void loadSortedFriends(FriendSortData data) {

        //A
        List<FriendBean> letterAList = data.getA();
        // Each non-empty group has only its first bean tagged with its letter, which is what
        // scrollToLetter and the letter headers key on; empty groups add nothing and get no tag.
        // For example, A=[a1,a2], B=[], C=[c1] gives positions 0 and 1 for A, with 0 tagged "A",
        // and position 2 tagged "C". Groups are appended without clearing friendList first.
        if (letterAList.size() > 0) {
            letterAList.get(0).setFirstLetter("A");
        }
        friendList.addAll(letterAList);
        //B
        List<FriendBean> letterBList = data.getB();
        if (letterBList.size() > 0) {
            letterBList.get(0).setFirstLetter("B");
        }
        friendList.addAll(letterBList);
        //C
        List<FriendBean> letterCList = data.getC();
        if (letterCList.size() > 0) {
            letterCList.get(0).setFirstLetter("C");
        }
        friendList.addAll(letterCList);
        //D
        List<FriendBean> letterDList = data.getD();
        if (letterDList.size() > 0) {
            letterDList.get(0).setFirstLetter("D");
        }
        friendList.addAll(letterDList);
        //E
        List<FriendBean> letterEList = data.getE();
        if (letterEList.size() > 0) {
            letterEList.get(0).setFirstLetter("E");
        }
        friendList.addAll(letterEList);
        //F
        List<FriendBean> letterFList = data.getF();
        if (letterFList.size() > 0) {
            letterFList.get(0).setFirstLetter("F");
        }
        friendList.addAll(letterFList);
        //G
        List<FriendBean> letterGList = data.getG();
        if (letterGList.size() > 0) {
            letterGList.get(0).setFirstLetter("G");
        }
        friendList.addAll(letterGList);
        //H
        List<FriendBean> letterHList = data.getH();
        if (letterHList.size() > 0) {
            letterHList.get(0).setFirstLetter("H");
        }
        friendList.addAll(letterHList);
        //I
        List<FriendBean> letterIList = data.getI();
        if (letterIList.size() > 0) {
            letterIList.get(0).setFirstLetter("I");
        }
        friendList.addAll(letterIList);
        //J
        List<FriendBean> letterJList = data.getJ();
        if (letterJList.size() > 0) {
            letterJList.get(0).setFirstLetter("J");
        }
        friendList.addAll(letterJList);
        //K
        List<FriendBean> letterKList = data.getK();
        if (letterKList.size() > 0) {
            letterKList.get(0).setFirstLetter("K");
        }
        friendList.addAll(letterKList);
        //L
        List<FriendBean> letterLList = data.getL();
        if (letterLList.size() > 0) {
            letterLList.get(0).setFirstLetter("L");
        }
        friendList.addAll(letterLList);
        //M
        List<FriendBean> letterMList = data.getM();
        if (letterMList.size() > 0) {
            letterMList.get(0).setFirstLetter("M");
        }
        friendList.addAll(letterMList);
        //N
        List<FriendBean> letterNList = data.getN();
        if (letterNList.size() > 0) {
            letterNList.get(0).setFirstLetter("N");
        }
        friendList.addAll(letterNList);
        //O
        List<FriendBean> letterOList = data.getO();
        if (letterOList.size() > 0) {
            letterOList.get(0).setFirstLetter("O");
        }
        friendList.addAll(letterOList);
        //P
        List<FriendBean> letterPList = data.getP();
        if (letterPList.size() > 0) {
            letterPList.get(0).setFirstLetter("P");
        }
        friendList.addAll(letterPList);
        //Q
        List<FriendBean> letterQList = data.getQ();
        if (letterQList.size() > 0) {
            letterQList.get(0).setFirstLetter("Q");
        }
        friendList.addAll(letterQList);
        //R
        List<FriendBean> letterRList = data.getR();
        if (letterRList.size() > 0) {
            letterRList.get(0).setFirstLetter("R");
        }
        friendList.addAll(letterRList);
        //S
        List<FriendBean> letterSList = data.getS();
        if (letterSList.size() > 0) {
            letterSList.get(0).setFirstLetter("S");
        }
        friendList.addAll(letterSList);
        //T
        List<FriendBean> letterTList = data.getT();
        if (letterTList.size() > 0) {
            letterTList.get(0).setFirstLetter("T");
        }
        friendList.addAll(letterTList);
        //U
        List<FriendBean> letterUList = data.getU();
        if (letterUList.size() > 0) {
            letterUList.get(0).setFirstLetter("U");
        }
        friendList.addAll(letterUList);
        //V
        List<FriendBean> letterVList = data.getV();
        if (letterVList.size() > 0) {
            letterVList.get(0).setFirstLetter("V");
        }
        friendList.addAll(letterVList);
        //W
        List<FriendBean> letterWList = data.getW();
        if (letterWList.size() > 0) {
            letterWList.get(0).setFirstLetter("W");
        }
        friendList.addAll(letterWList);
        //X
        List<FriendBean> letterXList = data.getX();
        if (letterXList.size() > 0) {
            letterXList.get(0).setFirstLetter("X");
        }
        friendList.addAll(letterXList);
        //Y
        List<FriendBean> letterYList = data.getY();
        if (letterYList.size() > 0) {
            letterYList.get(0).setFirstLetter("Y");
        }
        friendList.addAll(letterYList);
        //Z
        List<FriendBean> letterZList = data.getZ();
        if (letterZList.size() > 0) {
            letterZList.get(0).setFirstLetter("Z");
        }
        friendList.addAll(letterZList);

        //#
        List<FriendBean> otherList = data.getOther();
        // Friends outside A–Z go last and are tagged "#".
        if (otherList.size() > 0) {
            otherList.get(0).setFirstLetter("#");
        }
        friendList.addAll(otherList);

        // A single refresh after all groups are appended makes the adapter redraw the whole list
        // once.
        adapter.notifyDataSetChanged();
    }


    /**
     * 发起创建群聊请求
     */
    private final class CreateGroupClickListener implements View.OnClickListener {

        /**
         * Used only for its application context in the toast; the selection and list are read
         * straight from the enclosing activity.
         */
        private final ChooseFriendActivity activity;

        CreateGroupClickListener(ChooseFriendActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            //发起创建群聊的请求
            if (selectedAvatars.size() == 0) {
                // Returning here also guarantees that checkedStates, assigned only by the check
                // listener, is non-null before the loop below reads it.
                Toast.makeText(activity.getApplicationContext(), "请选择道友", Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject json = new JSONObject();

            try {
                // For userId 42 with friends 7 and 9 checked, the body becomes
                // {"builderId":"42","type":"1","userIdList":["7","9"]}; all values are sent as
                // strings.
                json.put("builderId", String.valueOf(userId));
                json.put("type", "1");
                JSONArray array = new JSONArray();
                for (int i = 0; i < checkedStates.size(); i++) {
                    int key = checkedStates.keyAt(i);
                    // Only true entries count, because an unchecked friend can stay in the array
                    // with a false value.
                    if (checkedStates.get(key)) {
                        array.put(String.valueOf(friendList.get(key).getFriendsUserId()));
                    }

                }
                json.put("userIdList", array);

            } catch (JSONException e) {
                // The exception is only printed; the request still goes out with whatever fields
                // json already holds.
                e.printStackTrace();
            }

            String jsonStr = json.toString();
            // Sent as a JSON body with a UTF-8 content type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);


            createGroup(requestBody);

        }
    }

    /**
     * 调用API，创建群
     */
    public final void createGroup(RequestBody requestBody) {
        // Shown before the call and dismissed in both callbacks before anything else, so it never
        // outlives the request.
        progressDialog = ProgressDialog.show(ChooseFriendActivity.this, "",
                "请稍候...");

        GroupApi groupApi = ApiClient.getInstance().create(GroupApi.class);

        Call<GroupInfoResponse> call = groupApi.createGroup(requestBody);

        call.enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                progressDialog.dismiss();

                GroupInfoResponse resp = response.body();
                // On success, the new group id is passed to DiscussGroupMemActivity under
                // "groupId", and this screen finishes so that Back does not return to the picker.
                if (resp != null && resp.getCode() == 0) {
                    GroupInfo groupInfo = resp.getData();

                    Intent intent = new Intent(ChooseFriendActivity.this, DiscussGroupMemActivity.class);
                    intent.putExtra("groupId", groupInfo.getGroupId());
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "创建失败", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "创建失败", Toast.LENGTH_LONG).show();

            }

        });

    }


    /**
     * Renders the horizontal strip straight from selectedAvatars, with no copy of its own; the
     * check listener's notifyDataSetChanged call is what refreshes it after each rebuild.
     */
    public class FriendAvatarAdapter extends RecyclerView.Adapter<FriendAvatarAdapter.AvatarViewHolder> {

        @NonNull
        @Override
        public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChooseFriendActivity.this).inflate(R.layout.item_friend_avatar, parent, false);
            return new AvatarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
            // Positions match selectedAvatars order, which follows the key order of the check
            // states.
            String avatarUri = selectedAvatars.get(position);

            Glide.with(ChooseFriendActivity.this)
                    .load(avatarUri)
                    .into(holder.avatar);

        }

        @Override
        public int getItemCount() {
            // An empty selection gives zero items, matching the strip being hidden.
            return selectedAvatars.size();
        }

        public class AvatarViewHolder extends RecyclerView.ViewHolder {

            public ImageView avatar;

            public AvatarViewHolder(@NonNull View itemView) {
                super(itemView);
                // Looked up once per holder so binding only swaps the image.
                avatar = (ImageView) itemView.findViewById(R.id.iv_item_friend_avatar);
            }
        }
    }

}
