/*
 * Bottom-anchored picker that shows learning-time backgrounds from the server in a horizontal row
 * and lets the user mark one. onCreateView builds the list with an empty bgTexts and selects
 * position 0. onActivityCreated then sizes the window and starts the request. The request's
 * callback fills bgTexts and moves the selection to the bean whose id equals selectedId. Taps on
 * rows, the close view and the confirm view go to listener classes, which read adapter, bgTexts
 * and listener directly and report back through BgSelectListener.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;
import com.sd.tongzhuo.learntime.bean.LearnBgTextResponse;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseLearnTimeBgDialog extends DialogFragment {

    /**
     * Created in onCreateView; the click listeners and the load callback both use it, so they
     * depend on the view existing first.
     */
    public BgAdapter adapter;
    /**
     * Starts empty and is filled in place by loadBgTexts, so the adapter, which reads this same
     * list, only needs a refresh.
     */
    public List<LearnBgTextBean> bgTexts;

    /**
     * Id of the background to preselect; -1 skips the search. If it is never set it stays 0, so
     * the load looks for a bean with id 0.
     */
    public int selectedId;

    public BgSelectListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window dialogWindow = getDialog().getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Full display width and content height, pinned to the bottom edge of the screen.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);

        // onCreateView has already run at this point, so bgTexts and adapter exist by the time the
        // response arrives.
        loadBgTexts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
        // Back presses and outside taps do not close it; only the close and confirm views dismiss
        // it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_learn_time_bg, container, false);

        View close = view.findViewById(R.id.dialog_close);
        close.setOnClickListener(new ChooseLearnTimeBgDialog$CancelClickListener(this));


        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // 30 dp of space between items and 18 dp at both ends of the row.
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(DensityUtil.dp2px(getContext(), 30), 0, false);
        decoration.setEdgeSpace(DensityUtil.dp2px(getContext(), 18));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        bgTexts = new ArrayList<>();
        adapter = new BgAdapter();
        // Marks the first row before any data arrives, so the first bean stays marked when no bean
        // matches selectedId.
        adapter.updateSelection(0);
        recyclerView.setAdapter(adapter);


        View confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new ChooseLearnTimeBgDialog$ConfirmClickListener(this));
        return view;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(BgSelectListener listener) {
        this.listener = listener;
    }

    public final void loadBgTexts() {
        // Retrofit delivers this callback on the main thread, so the list and adapter are changed
        // there. A null body, null or empty data, or a failure leaves the current list and
        // selection as they are.
        ApiClient.getInstance().create(LearnApi.class).getLearnBgTexts()
                .enqueue(new Callback<LearnBgTextResponse>() {
                    @Override
                    public void onResponse(Call<LearnBgTextResponse> call, Response<LearnBgTextResponse> response) {
                        LearnBgTextResponse learnBgTextResponse = response.body();
                        if (learnBgTextResponse != null) {
                            List<LearnBgTextBean> data = learnBgTextResponse.getData();
                            if (data != null && data.size() > 0) {
                                bgTexts.clear();
                                bgTexts.addAll(data);

                                // Example: ids 5, 9 and 12 with selectedId 9 select position 1.
                                // With selectedId 7 nothing matches and the earlier selection
                                // stays.
                                if (selectedId != -1) {
                                    for (int i = 0; i < bgTexts.size(); i++) {
                                        if (selectedId == bgTexts.get(i).getId()) {
                                            adapter.updateSelection(i);
                                            break;
                                        }
                                    }
                                }

                                // This refresh is still needed when updateSelection does not run,
                                // so the newly added rows appear.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearnBgTextResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Stores marked rows as position-to-boolean pairs. updateSelection keeps a single entry, which
     * gives single selection.
     */
    public class BgAdapter extends RecyclerView.Adapter<BgAdapter.BgViewHolder> {
        public SparseBooleanArray selectedPositions = new SparseBooleanArray();

        @NonNull
        @Override
        public BgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_choose_learn_bg, parent, false);
            return new BgViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull BgViewHolder holder, int position) {
            LearnBgTextBean bgTextBean = bgTexts.get(position);

            // The image is center-cropped first, then given 7 dp rounded corners, and loaded at a
            // fixed size of 70 by 124 dp.
            RoundedCorners transform = new RoundedCorners(DensityUtil.dp2px(getContext(), 7));
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), transform);

            Glide.with(getContext())
                    .load(bgTextBean.getBackgroundUrl())
                    .apply(options)
                    .override(DensityUtil.dp2px(getContext(), 70), DensityUtil.dp2px(getContext(), 124))
                    .into(holder.thumbnail);


            // A new listener is set on every bind, so a recycled view holds its current position
            // and bean.
            holder.itemView.setOnClickListener(new ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener(this, position, bgTextBean));

            // Positions that are not in the map read as false, so only the marked row shows its
            // mark.
            if (selectedPositions.get(position)) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        /**
         * Clearing first makes the new position the only selected one; the full refresh then
         * redraws every mark.
         */
        public final void updateSelection(int position) {
            selectedPositions.clear();
            selectedPositions.put(position, true);
            notifyDataSetChanged();
        }

        // Gives the item click listener access to the dialog that owns this adapter.
        public ChooseLearnTimeBgDialog getOwner() {
            return ChooseLearnTimeBgDialog.this;
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load.
            return bgTexts.size();
        }

        /**
         * Looks up the thumbnail image and the selection mark once for each inflated row.
         */
        public class BgViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public View selectedMark;


            public BgViewHolder(@NonNull View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                selectedMark = itemView.findViewById(R.id.select_mark);
            }
        }
    }

    /**
     * onBgSelected fires on each tap of a different row, onBgConfirmed fires from the confirm view
     * with the marked bean, and cancel fires after the close view dismisses the dialog.
     */
    public interface BgSelectListener {
        void onBgSelected(LearnBgTextBean bean);

        void onBgConfirmed(LearnBgTextBean bean);

        void cancel();
    }
}
