/*
 * Shows one group's check-in ranking: a header with the remaining days, the study duration, the
 * current user's days and a top-three podium, and below it a paged list that loads ten rows per
 * request. The instance is built by newInstance with the group id in its arguments, and initViews
 * must run before loadData because both network callbacks write to the views and to rankList that
 * it creates. loadData starts two independent requests, group detail and ranking page 1 as a
 * refresh, whose callbacks can arrive in either order. Later pages come from the load-more
 * listener, which passes pageIndex; every successful page sets pageIndex to the requested page and
 * then advances it by one.
 */
package com.sd.tongzhuo.group.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.group.adapter.DakaUserSortAdapter;
import com.sd.tongzhuo.utils.ActivityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.group.bean.DakaGoalBean;
import com.sd.tongzhuo.group.bean.DakaGroupDetailData;
import com.sd.tongzhuo.group.bean.DakaGroupDetailResponse;
import com.sd.tongzhuo.group.bean.DakaUserSortBean;
import com.sd.tongzhuo.group.bean.DakaUserSortData;
import com.sd.tongzhuo.group.bean.DakaUserSortResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DakaGroupMemdakaFragment extends BaseFragment {

    /**
     * Read from shared preferences in initViews; it is -1 when the key is missing, and it is then
     * sent to the server as the string "-1".
     */
    public long currentUserId;
    public String groupId;
    public SwipeRecyclerView recyclerView ;
    public DakaUserSortAdapter adapter ;
    /**
     * The next page the load-more listener will request; after the first successful refresh of
     * page 1 it becomes 2.
     */
    public int pageIndex = 1 ;
    /**
     * The server's total row count, refreshed on every successful page and compared against pages
     * of ten to decide whether more can be loaded.
     */
    public int totalCount ;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by a notify call; assigning a new list here would leave the adapter showing the old one.
     */
    public List<DakaUserSortBean>rankList ;

    //头部
    public TextView remainDaysText ;
    public TextView topDaysText ;
    public View firstRankView;
    public ImageView firstAvatarView ;
    public TextView firstNameView ;
    public TextView firstDaysView ;
    public View secondRankView;
    public ImageView secondAvatarView ;
    public TextView secondNameView ;
    public TextView secondDaysView ;
    public View thirdRankView;
    public ImageView thirdAvatarView ;
    public TextView thirdNameView ;
    public TextView thirdDaysView ;
    public TextView durationText ;



    /**
     * Nothing is registered by this fragment, so there is nothing to undo here.
     */
    @Override
    public void unregisterEvents() {

    }

    @Override
    public int getLayoutId() {
        return 2131558603;
    }


    @Override
    public void initView(View root) {
        initViews(root);
    }

    @Override
    public void loadData() {
        loadGroupDetail();
        loadUserRank(1,true);
    }


    /**
     * Only a load-more request reports an error in the footer; a failed refresh leaves whatever is
     * already on screen and shows nothing.
     */
    public final void showRequestFailed(boolean isRefresh){
        if(!isRefresh){
            recyclerView.loadMoreError(-1,"请求失败");
        }
    }


    public final void initViews(View root) {
        currentUserId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid",-1L) ;
        // This requires the fragment to have been created with arguments holding "groupId", as
        // newInstance does; otherwise getArguments returns null and this line throws.
        groupId = getArguments().getString("groupId") ;
        rankList = new ArrayList<>();


        recyclerView = root.findViewById(2131362783);

        // The header is inflated with no parent, so it gets no layout params from the XML root;
        // the next line supplies full width and wrap-content height instead.
        View headView = getLayoutInflater().inflate(2131558605,null) ;
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        remainDaysText = headView.findViewById(2131362311);
        topDaysText = headView.findViewById(2131362824);
        firstRankView = headView.findViewById(2131362355);
        secondRankView = headView.findViewById(2131362356);
        thirdRankView = headView.findViewById(2131362357);
        firstAvatarView = headView.findViewById(2131361880);
        firstNameView = headView.findViewById(2131362513);
        firstDaysView = headView.findViewById(2131362821);
        secondAvatarView = headView.findViewById(2131361881);
        secondNameView = headView.findViewById(2131362514);
        secondDaysView = headView.findViewById(2131362822);
        thirdAvatarView = headView.findViewById(2131361882);
        thirdNameView = headView.findViewById(2131362515);
        thirdDaysView = headView.findViewById(2131362823);
        durationText = headView.findViewById(R.id.time);

        recyclerView.addHeaderView(headView);

        // Each row is spaced by 20dp, converted to pixels for the current screen density.
        int space = DensityUtil.dp2px(getContext(), 20);
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(space, 1,true);
        recyclerView.addItemDecoration(decoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false) ;
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DakaUserSortAdapter(rankList,getContext()) ;
        recyclerView.setAdapter(adapter);

        // With auto load-more and the default footer, reaching the end of the list calls
        // onLoadMore. loadMoreFinish takes (dataEmpty, hasMore), so (false, true) arms the first
        // load before any data has arrived.
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore() ;
        recyclerView.loadMoreFinish(false,true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex was already advanced by the last successful response, so this asks for
                // the page after the one loaded last.
                loadUserRank(pageIndex,false);
            }
        });
    }

    /**
     * Only a response with code 0 and non-null detail and goal objects updates the header; any
     * failure or other code leaves it unchanged.
     */
    public final void loadGroupDetail(){
        ApiClient.getInstance().create(GroupApi.class)
                .getGroupDetail(groupId,String.valueOf(currentUserId))
                .enqueue(new Callback<DakaGroupDetailResponse>() {
                    @Override
                    public void onResponse(Call<DakaGroupDetailResponse> call, Response<DakaGroupDetailResponse> response) {
                        DakaGroupDetailResponse groupDetailResponse = response.body();
                        if(groupDetailResponse != null && groupDetailResponse.getCode() == 0){
                            DakaGroupDetailData detailData = groupDetailResponse.getData();
                            if(detailData != null){
                                detailData.getGroupInfoVO();
                                DakaGoalBean goalBean = detailData.getGroupGoalVO() ;
                                if(goalBean != null){
                                    // The callback can arrive after the fragment has been
                                    // detached, so the string resource is only fetched while an
                                    // activity is attached. The duration line below does not need
                                    // the activity and is set either way.
                                    if(getActivity() != null){
                                        remainDaysText.setText(String.format(getActivity().getResources().getString(2131820595),goalBean.getUndoRemainDays()));
                                    }

                                    // A learning duration of 3, for example, shows as "3小时".
                                    durationText.setText(goalBean.getLearningDuration() + "小时");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DakaGroupDetailResponse> call, Throwable throwable) {

                    }
                });
    }

    /**
     * Requests page psn with a page size of ten. isRefresh true replaces the list and fills the
     * header from the first rows, while false appends rows for load-more. Null rows, a null body,
     * a code other than 0 or a network failure all go to showRequestFailed.
     */
    public final void loadUserRank(final Integer psn,final boolean isRefresh){
        ApiClient.getInstance().create(GroupApi.class)
                .getUserSortList(groupId,String.valueOf(currentUserId),psn,10)
                .enqueue(new Callback<DakaUserSortResponse>() {
                    @Override
                    public void onResponse(Call<DakaUserSortResponse> call, Response<DakaUserSortResponse> response) {
                        DakaUserSortResponse rankResponse = response.body();
                        if(rankResponse != null && rankResponse.getCode() == 0){
                            DakaUserSortData rankData = rankResponse.getData() ;
                            if(rankData != null){
                                totalCount = rankData.getTotal();
                                // The page is recorded only on success, so a failed load-more
                                // leaves pageIndex unchanged and the same page is requested again.
                                pageIndex = psn ;
                                List<DakaUserSortBean>rows = rankData.getRows() ;

                                // A response with no rows list is treated like a failed request.
                                if(rows != null){
                                    if(isRefresh){
                                        // A refresh discards every earlier row before new ones are
                                        // shown.
                                        rankList.clear();
                                        if(!rows.isEmpty()){
                                        // the first row is the current user
                                        DakaUserSortBean first = rows.get(0) ;
                                        // The current user's row is removed after its days are
                                        // shown, so it is neither placed on the podium nor added
                                        // to the list.
                                        topDaysText.setText(String.valueOf(first.getStudyDays()));
                                        rows.remove(0) ;
                                        }
                                        // With more than three remaining rows, the first three
                                        // fill the podium and the rest go to the list. With ten
                                        // rows, for example, one is the current user, three go to
                                        // the podium and six go to the list. The podium slot is
                                        // picked by each row's memberOrder, not by its position; a
                                        // row whose order is not 1, 2 or 3 is skipped.
                                        if(rows.size() > 3){
                                            for(int i =0;i< 3;i++){
                                                DakaUserSortBean userSort = rows.get(i) ;
                                                if(userSort.getMemberOrder() == 1){
                                                    // Podium slots are only ever made visible here and
                                                    // are never hidden again, so a slot shown by an
                                                    // earlier refresh stays visible even if a later
                                                    // refresh has fewer rows.
                                                    firstRankView.setVisibility(View.VISIBLE);
                                                    // Glide only starts when the activity is still
                                                    // usable, while the name and days text are set
                                                    // regardless.
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                            .load(userSort.getAvatarUrl())
                                                            .into(firstAvatarView);
                                                    firstNameView.setText(userSort.getGroupNickName());
                                                    // A member with 12 study days, for example, shows as
                                                    // "坚持12天".
                                                    firstDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }else if(userSort.getMemberOrder() == 2){
                                                    secondRankView.setVisibility(View.VISIBLE);
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                                .load(userSort.getAvatarUrl())
                                                                .into(secondAvatarView);
                                                    secondNameView.setText(userSort.getGroupNickName());
                                                    secondDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }else if(userSort.getMemberOrder() == 3){
                                                    thirdRankView.setVisibility(View.VISIBLE);
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                                .load(userSort.getAvatarUrl())
                                                                .into(thirdAvatarView);
                                                    thirdNameView.setText(userSort.getGroupNickName());
                                                    thirdDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }
                                            }
                                            // The view from the fourth row to the end is copied
                                            // into rankList by addAll, so the adapter's list holds
                                            // only the rows below the podium.
                                            List<DakaUserSortBean> sub = rows.subList(3,rows.size()) ;
                                            rankList.addAll(sub);
                                        }else{
                                            for(int i =0;i< rows.size();i++){
                                                DakaUserSortBean userSort = rows.get(i) ;
                                                if(userSort.getMemberOrder() == 1){
                                                    firstRankView.setVisibility(View.VISIBLE);
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                                .load(userSort.getAvatarUrl())
                                                                .into(firstAvatarView);
                                                    firstNameView.setText(userSort.getGroupNickName());
                                                    firstDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }else if(userSort.getMemberOrder() == 2){
                                                    secondRankView.setVisibility(View.VISIBLE);
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                                .load(userSort.getAvatarUrl())
                                                                .into(secondAvatarView);
                                                    secondNameView.setText(userSort.getGroupNickName());
                                                    secondDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }else if(userSort.getMemberOrder() == 3){
                                                    thirdRankView.setVisibility(View.VISIBLE);
                                                    if(ActivityUtil.isAvailable(getActivity()))
                                                        Glide.with(getActivity())
                                                                .load(userSort.getAvatarUrl())
                                                                .into(thirdAvatarView);
                                                    thirdNameView.setText(userSort.getGroupNickName());
                                                    thirdDaysView.setText("坚持" + userSort.getStudyDays() + "天");
                                                }
                                            }
                                        }

                                        // If the total fits in one page of ten, for example a
                                        // total of 8, load-more is switched off, since no second
                                        // page exists.
                                        if(10 >= totalCount){
                                            recyclerView.loadMoreFinish(false,false);
                                        }
                                    }else{
                                        // Load-more rows are appended unchanged, with no row
                                        // removed for the current user or for the podium.
                                        rankList.addAll(rows);
                                        if(rows.size() > 0){
                                            // Here pageIndex equals the page just loaded. With a
                                            // total of 25, page 2 gives 20 < 25, so more can be
                                            // loaded, and page 3 gives 30 < 25, so loading stops.
                                            recyclerView.loadMoreFinish(false,(pageIndex * 10) < totalCount);
                                        }else{
                                            // An empty page is reported as empty data, and whether
                                            // more remain is still judged from the total.
                                            recyclerView.loadMoreFinish(true,(pageIndex * 10) < totalCount);
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    // Advances to the page after the one just loaded, so the next
                                    // onLoadMore asks for psn + 1.
                                    pageIndex++ ;
                                }else{
                                    showRequestFailed(isRefresh);
                                }
                            }else{
                                showRequestFailed(isRefresh);
                            }
                        }else{
                            showRequestFailed(isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<DakaUserSortResponse> call, Throwable throwable) {
                        showRequestFailed(isRefresh);
                    }
                });
    }

    /**
     * Stores the group id under the key that initViews reads; creating the fragment without it
     * makes initViews fail.
     */
    public static DakaGroupMemdakaFragment newInstance(String groupId){
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);

        DakaGroupMemdakaFragment dakaGroupMemdakaFragment = new DakaGroupMemdakaFragment();
        dakaGroupMemdakaFragment.setArguments(bundle);

        return dakaGroupMemdakaFragment ;
    }
}
