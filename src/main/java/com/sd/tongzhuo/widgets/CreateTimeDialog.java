/*
 * Shows a bottom-anchored dialog where the user types learning content, picks mode 1 or mode 2 and
 * chooses one icon from a grid loaded from the server. onCreateView builds the views and prefills
 * them from learnContent. onActivityCreated then stretches the window and starts the icon request,
 * whose callback fills iconList and moves the adapter's single selection. Separate click-listener
 * classes read and write the public fields directly; the two submit listeners collect mode,
 * minutes, text and icon and pass them to OnSaveListener.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.bumptech.glide.Glide;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.user.bean.DicBean;
import com.sd.tongzhuo.user.bean.InviteDicData;
import com.sd.tongzhuo.user.bean.InviteDicResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTimeDialog extends DialogFragment {

    /**
     * Current mode, 1 or 2, written by the mode tab listeners and read on submit. lastMode is the
     * mode the tabs were last styled for, so both start at 1 together.
     */
    public int mode = 1;
    public int lastMode = 1;
    public EditText contentEdit;
    public TextView modeOneTab;
    public TextView modeTwoTab;
    public TimeChooseProgressView timeProgress;
    public IconAdapter iconAdapter;
    public List<DicBean> iconList;

    /**
     * Optional content to edit. It must be set through setLearnContent before the views are
     * created for the prefill to happen; the icon callback and the flagged submit also read it.
     */
    public LearnContentBean learnContent;
    public OnSaveListener saveListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The window spans the full display width, sizes its height to its content and sits at the
        // bottom of the screen.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // onCreateView has already run at this point of the fragment lifecycle, so iconList and
        // iconAdapter exist before the request whose callback uses them is started.
        loadIconList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(2131558547, container, false);
        View keyUpDownLayout = rootView.findViewById(R.id.keyUpDownLayout);
        keyUpDownLayout.setOnClickListener(new HideKeyboardClickListener(this, keyUpDownLayout));
        rootView.findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
        contentEdit = rootView.findViewById(R.id.contentEdit);
        // Prefills only the text here; the mode and minutes are restored below, and the icon is
        // restored in loadIconList once the list arrives.
        LearnContentBean currentLearnContent = learnContent;
        if (currentLearnContent != null) {
            contentEdit.setText(currentLearnContent.getContent());
        }
        timeProgress = rootView.findViewById(R.id.timeChooser);
        timeProgress.setMinTime(20);
        timeProgress.setMaxTime(180);
        modeOneTab = rootView.findViewById(R.id.modeOne);
        modeOneTab.setOnClickListener(new FirstModeClickListener(this));
        modeTwoTab = rootView.findViewById(R.id.modeTwo);
        modeTwoTab.setOnClickListener(new SecondModeClickListener(this));
        LearnContentBean savedContent = learnContent;
        // Only a saved mode 2 changes anything. Because lastMode is still 1, updateModeTabs really
        // restyles the tabs; a saved mode 1 keeps the layout's own tab styling.
        if (savedContent != null && savedContent.getModel() == 2) {
            mode = 2;
            updateModeTabs();

            timeProgress.setVisibility(View.VISIBLE);
            final int minutes = learnContent.getMinutes();
            // The progress is set from a Runnable queued on the view instead of immediately. For
            // example, 100 minutes gives ceil(100 * 80 / 160f) = 50, and 21 minutes gives
            // ceil(0.625) = 1.
            timeProgress.post(new Runnable() {
                @Override
                public void run() {
                    // maps 20..180 minutes onto the 0..100 progress range
                    timeProgress.setProgress((int) Math.ceil(100 * (minutes - 20) / 160f));
                }
            });
        }
        RecyclerView iconRecycler = rootView.findViewById(R.id.iconRecycler);
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, DensityUtil.dp2px(getContext(), 15), 0, false);
        decoration.setLineSpacing(DensityUtil.dp2px(getContext(), 30));
        iconRecycler.addItemDecoration(decoration);
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways,
        // filling column by column.
        iconRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        iconList = new ArrayList<>();
        iconAdapter = new IconAdapter();
        // Position 0 is preselected before any icons exist, so if the server list has no icon
        // matching learnContent, the first icon is the one submitted.
        iconAdapter.selectPosition(0);
        iconRecycler.setAdapter(iconAdapter);
        rootView.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
        rootView.findViewById(R.id.start).setOnClickListener(new SubmitWithFlagClickListener(this));
        return rootView;
    }

    /**
     * Restyles the tabs only when mode differs from lastMode. The active tab gets the first
     * background resource and white text, the other tab the second resource and grey text.
     * Recording lastMode afterwards makes repeated taps on the same tab restyle nothing.
     */
    public final void updateModeTabs() {
        if (mode == lastMode) return;
        if (mode == 1) {
            modeOneTab.setBackgroundResource(2131230874);
            modeOneTab.setTextColor(Color.WHITE);
            modeTwoTab.setBackgroundResource(2131230875);
            modeTwoTab.setTextColor(Color.parseColor("#9E9E9E"));
        } else {
            modeTwoTab.setBackgroundResource(2131230874);
            modeTwoTab.setTextColor(Color.WHITE);
            modeOneTab.setBackgroundResource(2131230875);
            modeOneTab.setTextColor(Color.parseColor("#9E9E9E"));
        }
        lastMode = mode;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setLearnContent(LearnContentBean learnContent) {
        this.learnContent = learnContent;
    }

    /**
     * Requests the dictionary keyed "LEARN_ICON_LIST". Only a response with a body, code 0, data
     * and a non-empty set replaces iconList; failures, other codes and empty sets leave the list
     * and selection as they were.
     */
    public final void loadIconList() {
        ApiClient.getInstance().create(UserApi.class).getInviteDic("LEARN_ICON_LIST").enqueue(new Callback<InviteDicResponse>() {
            @Override
            public void onResponse(Call<InviteDicResponse> call, Response<InviteDicResponse> response) {
                InviteDicResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    InviteDicData data = body.getData();
                    if (data != null) {
                        List<DicBean> dicDataSet = data.getDicDataSet();
                        if (dicDataSet != null && dicDataSet.size() > 0) {
                            iconList.clear();
                            iconList.addAll(dicDataSet);
                            // Selects the first icon whose id equals the saved icon id and stops
                            // there; with no match, the earlier selection at position 0 stays.
                            if (learnContent != null) {
                                for (int i = 0; i < iconList.size(); i++) {
                                    if (learnContent.getIconId() == iconList.get(i).getId()) {
                                        iconAdapter.selectPosition(i);
                                        break;
                                    }
                                }
                            }
                            // Needed even when no match was found, because selectPosition, which
                            // also notifies, then never ran and the grid would not show the new
                            // list.
                            iconAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<InviteDicResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Grid adapter over the dialog's iconList, with single selection kept in selectedMap; after
     * any selectPosition call exactly one position maps to true.
     */
    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

        /**
         * Keys are adapter positions, not icon ids, so the selection follows a position in
         * iconList rather than a particular icon.
         */
        public SparseBooleanArray selectedMap = new SparseBooleanArray();

        @Override
        public int getItemCount() {
            return iconList.size();
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getContext()).inflate(2131558661, parent, false);
            return new IconViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            DicBean dicBean = iconList.get(position);
            Glide.with(getContext()).load(dicBean.getData()).into(holder.iconView);
            // A new listener carrying this bind's position is attached on every bind, so a
            // recycled row always selects the position it currently shows.
            holder.itemView.setOnClickListener(new IconClickListener(this, position));
            if (selectedMap.get(position)) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        /**
         * Clearing before putting keeps a single selected entry. notifyDataSetChanged rebinds
         * every row, so the old check mark hides and the new one shows.
         */
        public final void selectPosition(int i) {
            selectedMap.clear();
            selectedMap.put(i, true);
            notifyDataSetChanged();
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public View checkMark;

            public IconViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
                checkMark = itemView.findViewById(R.id.checkMark);
            }
        }

    }

    /**
     * Receives submitted values. SubmitClickListener calls the four-argument form;
     * SubmitWithFlagClickListener calls the five-argument form, whose update flag is true when
     * learnContent was set.
     */
    public interface OnSaveListener {
        void onSave(String content, int mode, int minutes, String iconUrl);

        void onSave(String content, int mode, int minutes, String iconUrl, boolean update);
    }

}
