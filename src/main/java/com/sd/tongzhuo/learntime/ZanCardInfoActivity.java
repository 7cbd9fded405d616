/*
 * Lists users from one getLearnInfo request, taking zanList or cardList by the intent's type
 * extra. initViews sets the header title and back action and binds a UserRowAdapter over users.
 * Only then does it enqueue the request for the intent's userId. The callback appends the chosen
 * list to users and refreshes the adapter, so the adapter must exist before the request is sent.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.learntime.bean.LearnInfo;
import com.sd.tongzhuo.learntime.bean.LearnInfoResponse;
import com.sd.tongzhuo.learntime.bean.ZanUserInfo;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The users who liked (type 0) or joined (type 1) the session of userId, opened by the summary's
 * like and join counts.
 */
public class ZanCardInfoActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; only the response callback adds to it, and this class
     * never clears it.
     */
    public final List<ZanUserInfo> users = new ArrayList<>();
    /**
     * Assigned in initViews before the request is enqueued, so the callback always finds it set.
     */
    public RecyclerView.Adapter<?> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zan_card_info;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing extra gives 0; any value other than 0 selects the join list, both for the
        // title and for the data.
        final int type = intent.getIntExtra("type", 0);
        CustomBaseHeader header = findViewById(R.id.header);
        // The title uses the same type test as the list choice below, so the header and rows
        // always agree.
        header.setHeaderTitle(type == 0 ? "点赞" : "参与");
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows show avatar and name from each ZanUserInfo; detailOf returns "" so no detail text
        // appears.
        adapter = new UserRowAdapter<ZanUserInfo>(this, users) {
            @Override
            public String avatarOf(ZanUserInfo item) {
                return item.getAvatarUrl();
            }

            @Override
            public String nameOf(ZanUserInfo item) {
                return item.getName();
            }

            @Override
            public String detailOf(ZanUserInfo item) {
                return "";
            }
        };
        recyclerView.setAdapter(adapter);
        // A missing userId extra sends -1 to the request.
        ApiClient.getInstance().create(LearnApi.class).getLearnInfo(intent.getLongExtra("userId", -1))
                .enqueue(new Callback<LearnInfoResponse>() {
                    @Override
                    public void onResponse(Call<LearnInfoResponse> call, Response<LearnInfoResponse> response) {
                        LearnInfoResponse body = response.body();
                        // A null body or a nonzero code is treated like missing data and leaves
                        // the list empty.
                        LearnInfo data = body == null || body.getCode() != 0 ? null : body.getData();
                        if (data != null) {
                            // Both lists fit List<? extends ZanUserInfo> because CardUserInfo
                            // extends ZanUserInfo; type was captured final, so the choice matches
                            // the title.
                            List<? extends ZanUserInfo> list = type == 0 ? data.getZanList() : data.getCardList();
                            // A null list adds nothing and skips the refresh.
                            if (list != null) {
                                users.addAll(list);
                                // A full refresh, since the whole list arrives in one response.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // A failure leaves the list empty with no message shown.
                    @Override
                    public void onFailure(Call<LearnInfoResponse> call, Throwable t) {
                    }
                });
    }
}
