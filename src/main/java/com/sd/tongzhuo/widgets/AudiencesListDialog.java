/*
 * Shows a bottom dialog listing audience members with their avatars and names, plus a count line.
 * The caller hands in the list through setAudiencesList before showing it. onCreateView reads its
 * size for the count, and the RecyclerView adapter reads the same list reference for every row.
 * onActivityCreated then sizes the window to full width and half the height.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.live.bean.Audiences;

import java.util.List;

public class AudiencesListDialog extends DialogFragment {

    /**
     * Must be set to a non-null list before the view is created, since its size is read
     * immediately.
     */
    private List<Audiences> audiencesList;

    public void setAudiencesList(List<Audiences> audiencesList) {
        this.audiencesList = audiencesList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoDialogTitle);
    }

    /**
     * 创建 Dialog 布局样式
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_audience_list, container, false);
        root.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView audienceNum = (TextView) root.findViewById(R.id.audience_num);
        // The count is formatted into dialog_audience_num once, so later changes to the list do
        // not update it.
        audienceNum.setText(String.format(getActivity().getString(R.string.dialog_audience_num), audiencesList.size()));
        RecyclerView mList = (RecyclerView) root.findViewById(R.id.audienceList);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(new AudienceListAdapter());
        return root;
    }

    /**
     * 返回 dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the default dialog; the no-title style from onCreate applies to it.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 设置 dialog 样式
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog returns a dialog here only because the fragment is shown as one; its window
        // attributes are edited and written back.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Half the screen height by integer division, e.g. 1920 px gives 960 px, anchored to the
        // bottom.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight()/2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Each row is inflated into the parent without attaching, and binding loads the avatar with
     * Glide and sets the name.
     */
    class AudienceListAdapter extends RecyclerView.Adapter<AudienceListAdapter.AudienceViewHolder> {

        @Override
        public AudienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = getActivity().getLayoutInflater().inflate(R.layout.dialog_audience_list_item, parent, false);
            return new AudienceViewHolder(item);
        }

        @Override
        public void onBindViewHolder(AudienceViewHolder holder, int position) {
            Audiences audiences = audiencesList.get(position);
            Glide.with(getActivity()).load(audiences.getUserAvatar()).into(holder.avatar);
            holder.name.setText(audiences.getUserName());
        }

        @Override
        public int getItemCount() {
            return audiencesList.size();
        }

        /**
         * Looks up the avatar and name views once per inflated row for reuse on later binds.
         */
        class AudienceViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;
            TextView name;

            public AudienceViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
