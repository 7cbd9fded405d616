/*
 * Shows pending mic requests in a half-screen bottom sheet, from a list the caller hands in before
 * the view is built. Rows in state 1 get an agree button; any other state shows the applyCancel
 * view instead. Agreeing removes the row from that list, redraws, passes the user ID to
 * AgreeMicRequestListener and closes the sheet once the list is empty. When the view is torn down,
 * entries in state 3 are removed and their IDs sent to SendCancelApplyListener. The list is shared
 * with the caller and changed in place, and refreshList redraws after outside changes.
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
import com.sd.tongzhuo.live.bean.RequestMic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestMicListDialog extends DialogFragment {

    /**
     * Kept by reference, so removals here change the caller's list; it must be set before
     * onCreateView reads its size.
     */
    private List<RequestMic> requestMicList;

    public void setRequestMicList(List<RequestMic> requestMicList) {
        this.requestMicList = requestMicList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoDialogTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_request_mic_list, container, false);

        //关闭
        v.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestMicListDialog.this.dismiss();
            }
        });

        RecyclerView requestMicListView = (RecyclerView) v.findViewById(R.id.request_mic_list);
        TextView emptyApplyView = (TextView) v.findViewById(R.id.empty_apply);
        // With an empty list the empty_apply text shows and no adapter is made, so refreshList is
        // usable only after opening with at least one entry.
        if (requestMicList.size() > 0) {
            requestMicListView.setVisibility(View.VISIBLE);
            emptyApplyView.setVisibility(View.GONE);
            requestMicListView.setLayoutManager(new LinearLayoutManager(getContext()));
            requestMicListAdapter = new RequestMicListAdapter();
            requestMicListView.setAdapter(requestMicListAdapter);
        } else {
            requestMicListView.setVisibility(View.GONE);
            emptyApplyView.setVisibility(View.VISIBLE);
        }

        return v;
    }

    private RequestMicListAdapter requestMicListAdapter;

    /**
     * Redraws every row from the current list contents; use it after changing the list from
     * outside.
     */
    public void refreshList() {
        this.requestMicListAdapter.notifyDataSetChanged();
    }

    private SendCancelApplyListener sendCancelApplyListener;

    public void setSendCancelApplyListener(SendCancelApplyListener sendCancelApplyListener) {
        this.sendCancelApplyListener = sendCancelApplyListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, including the dismiss after the last agree; removing
        // through the iterator avoids ConcurrentModificationException. States [1,3,2,3] with IDs
        // [7,8,9,10] send [8,10] and leave the entries with IDs 7 and 9.
        List<Integer> cancelApplys = new ArrayList<>();
        Iterator<RequestMic> iterator = requestMicList.iterator();
        while (iterator.hasNext()) {
            RequestMic requestMic = iterator.next();
            if (3 == requestMic.getPublisherState()) {
                cancelApplys.add(requestMic.getId());
                iterator.remove();
            }
        }
        // The listener is called even when nothing was removed, with an empty list.
        this.sendCancelApplyListener.sendCancelApply(cancelApplys);
    }

    public interface SendCancelApplyListener {
        void sendCancelApply(List<Integer> requestIds);
    }

    class RequestMicListAdapter extends RecyclerView.Adapter<RequestMicListAdapter.RequestMicListViewHolder> {

        @Override
        public RequestMicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row the RecyclerView's layout params without
            // attaching it.
            View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_request_mic_list_item, parent, false);
            return new RequestMicListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RequestMicListViewHolder holder, final int position) {
            // The bound position is used only to fill the row; the click handler reads the
            // position again when it fires.
            RequestMic requestMic = requestMicList.get(position);

            Glide.with(getActivity()).load(requestMic.getUserAvatarUrl()).into(holder.avatar);
            holder.name.setText(requestMic.getUserName());

            // Both visibilities are set on every bind because rows are recycled and may hold the
            // other state's setup.
            if (requestMic.getPublisherState() == 1) {
                holder.applyCancel.setVisibility(View.GONE);
                holder.applyAgree.setVisibility(View.VISIBLE);
                holder.applyAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is used; a row awaiting relayout
                        // after notifyDataSetChanged has no position and is ignored.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // With three rows, agreeing on the second leaves two and sends that
                        // entry's user ID; agreeing on the last remaining row empties the list,
                        // and dismiss then triggers the state 3 sweep in onDestroyView.
                        RequestMic agreed = requestMicList.remove(currentPosition);
                        notifyDataSetChanged();
                        agreeMicRequestListener.onAgreeClick(agreed.getUserId());
                        if (requestMicList.size() == 0) {
                            dismiss();
                        }
                    }
                });
            } else {
                holder.applyCancel.setVisibility(View.VISIBLE);
                holder.applyAgree.setVisibility(View.GONE);
            }

            holder.applyTime.setText(requestMic.getApplyTimeShort());

        }

        @Override
        public int getItemCount() {
            return requestMicList.size();
        }

        /**
         * Looks up the row's child views once so each bind reuses them.
         */
        class RequestMicListViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;
            TextView name;
            TextView applyAgree;
            TextView applyCancel;
            TextView applyTime;

            public RequestMicListViewHolder(View itemView) {
                super(itemView);
                this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
                this.name = (TextView) itemView.findViewById(R.id.name);
                this.applyAgree = (TextView) itemView.findViewById(R.id.applyAgree);
                this.applyCancel = (TextView) itemView.findViewById(R.id.applyCancel);
                this.applyTime = (TextView) itemView.findViewById(R.id.applyTime);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet spans the display width and half its height; on a 1080 by 1920 display that is
        // 1080 by 960, pinned to the bottom.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Must be set before any agree click, as the click handler calls it without a check.
     */
    private AgreeMicRequestListener agreeMicRequestListener;

    public void setAgreeMicRequestListener(AgreeMicRequestListener agreeMicRequestListener) {
        this.agreeMicRequestListener = agreeMicRequestListener;
    }

    public interface AgreeMicRequestListener {
        void onAgreeClick(int uid);
    }
}
