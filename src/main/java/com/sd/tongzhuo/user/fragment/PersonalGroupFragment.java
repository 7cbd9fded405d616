/*
 * Shows the groups a user belongs to in a two-column grid, fetched in one request with no paging.
 * newInstance supplies the user id, initViews builds the grid and adapter around the shared groups
 * list, and loadGroups replaces that list from the server. EventBus messages with fromScreen 2, 3
 * or 6 trigger a reload. A failed request only shows a Toast and leaves the current list as it
 * was.
 */
package com.sd.tongzhuo.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.main.core.group.adapter.UserGroupAdapter;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.user.bean.UserGroupBean;
import com.sd.tongzhuo.user.bean.UserGroupResponse;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

public class PersonalGroupFragment extends BaseFragment {
	
	public List<UserGroupBean> groups;
	/**
	 * This is read from the arguments in initViews and sent with every loadGroups request.
	 */
	public long userId;
	public com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;
	public UserGroupAdapter adapter;
	public View emptyView;
	
	public static PersonalGroupFragment newInstance(Long userId) {
		Bundle args = new Bundle();
		args.putLong("userId", userId);
		PersonalGroupFragment fragment = new PersonalGroupFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return 2131558685;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		int fromScreen = event.getFromScreen();
		// Only sources 2, 3 and 6 trigger a reload, and other values are ignored.
		if (fromScreen == 2 ||
				fromScreen == 3
				|| fromScreen == 6) {
			loadGroups();
		}
	}
	
	@Override
	public void initView(View view) {
		initViews(view);
	}
	
	public final void initViews(View view) {
		userId = getArguments().getLong("userId");
		recyclerView = view.findViewById(2131362229);
		groups = new ArrayList<>();
		
		// This blank 50dp view is added as a footer, leaving empty space after the last row.
		TextView header = new TextView(getActivity());
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(getActivity(), 50)));
		recyclerView.addFooterView(header);
		
		int spacing = DensityUtil.dp2px(getActivity(), 10);
		// The span of 2 must match the GridLayoutManager's 2 columns for the spacing to line up,
		// and the gap is 10dp.
		GridSpacingDecoration decoration = new GridSpacingDecoration(2,
				spacing, 1, false);
		recyclerView.addItemDecoration(decoration);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2,
				GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets this same list instance, which loadGroups clears and refills in place
		// before notifying.
		adapter = new UserGroupAdapter(getActivity(), groups);
		recyclerView.setAdapter(adapter);
		
		emptyView = view.findViewById(R.id.layout_empty_view);
		ImageView image = (ImageView) emptyView.findViewById(R.id.image);
		image.setImageResource(2131689707);
		TextView textTv = (TextView) emptyView.findViewById(R.id.text);
		textTv.setText("还没有加入群组哦");
	}
	
	@Override
	public void loadData() {
		loadGroups();
	}
	
	public final void loadGroups() {
		ApiClient.getInstance().create(UserApi.class).getUserGroups(userId).enqueue(new Callback<UserGroupResponse>() {
			@Override
			public void onResponse(Call<UserGroupResponse> call, Response<UserGroupResponse> response) {
				UserGroupResponse userGroupResponse = response.body();
				// A missing body or a nonzero code shows the Toast and returns, so the list and
				// visibility stay as before.
				if (userGroupResponse == null || userGroupResponse.getCode() != 0) {
					Toast.makeText(MainApplication.getContext(), "获取用户群组信息失败", Toast.LENGTH_LONG).show();
					return;
				}
				List<UserGroupBean> resGroups = userGroupResponse.getData();
				// A null or empty result shows the empty view without clearing groups. The old
				// rows stay in the hidden list.
				if (resGroups != null && resGroups.size() > 0) {
					groups.clear();
					groups.addAll(resGroups);
					adapter.notifyDataSetChanged();
					recyclerView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				} else {
					recyclerView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(Call<UserGroupResponse> call, Throwable t) {
				// A network failure gives the same Toast as a server error and changes nothing
				// else.
				Toast.makeText(MainApplication.getContext(), "获取用户群组信息失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void unregisterEvents() {
		// This pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
