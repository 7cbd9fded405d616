/*
 * Dialog anchored to the bottom of the screen that lists learn contents on a wheel and offers add,
 * edit, delete and use actions. onCreateView gives the wheel a single placeholder item and
 * attaches five tap listeners that keep a reference to this dialog. onActivityCreated then sizes
 * the window and starts loadContents. A successful response fills contents and rebuilds items
 * through bindContents, and the listeners compare the wheel's selected index with contents to pick
 * the bean passed to ContentListener.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sd.tongzhuo.api.RoomApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.widgets.WheelView;
import com.umeng.umcrash.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnRoomContentFuncDialog extends DialogFragment
{
    /**
     * Wheel labels: one content string per loaded bean, in the same order as contents. Before a
     * load they hold only the placeholder.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Beans in wheel order; the edit, delete and use listeners index into this list, and it stays
     * empty until a successful load.
     */
    public List<LearnContentBean> contents = new ArrayList<>();
    public WheelView   wheelView;
    public TextView    emptyView;
    public TextView    addButton;
    public TextView    editButton;
    public TextView    deleteButton;
    public TextView    useButton;

    /**
     * Set through setListener. The add, edit, delete and use paths check it for null and then only
     * dismiss.
     */
    public ContentListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // Loading starts here, not in onCreate, because bindContents writes to views that exist
        // only after onCreateView.
        loadContents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131558564, container, false);

        this.wheelView = root.findViewById(R.id.name_list);
        wheelView.setOffset(1);

        // The placeholder gives the wheel one item to show before the request answers; the
        // listeners' size check keeps it from being taken as a bean.
        items.add("1");
        wheelView.setItems(items);
        wheelView.setCycleDisable(true);
        wheelView.setTextColor(Color.parseColor("#9E9E9E"), Color.BLACK);

        wheelView.setTextSize(16);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(Color.parseColor("#666666"));
        wheelView.setLineConfig(config);

        root.findViewById(R.id.cancel).setOnClickListener(new LearnRoomContentFuncDialog$CancelClickListener(this));
        this.emptyView = root.findViewById(R.id.empty_info);
        this.addButton = root.findViewById(R.id.add);
        addButton.setOnClickListener(new LearnRoomContentFuncDialog$AddClickListener(this));
        this.editButton = root.findViewById(R.id.edit);
        editButton.setOnClickListener(new LearnRoomContentFuncDialog$EditClickListener(this));
        this.deleteButton = root.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new LearnRoomContentFuncDialog$DeleteClickListener(this));
        this.useButton = root.findViewById(R.id.select);
        useButton.setOnClickListener(new LearnRoomContentFuncDialog$UseClickListener(this));
        return root;
    }

    public void setListener(ContentListener listener)
    {
        this.listener = listener;
    }

    public final void loadContents()
    {
        // The request is asynchronous; onFailure, a null body, a nonzero code or null data change
        // nothing, so the placeholder and the enabled buttons stay.
        ApiClient.getInstance().create(RoomApi.class).getContentList().enqueue(new Callback<LearnContentListResponse>()
        {
            @Override
            public void onResponse(Call<LearnContentListResponse> call, Response<LearnContentListResponse> response)
            {
                LearnContentListResponse listResponse = response.body();
                if (listResponse != null && listResponse.getCode() == 0)
                {
                    List<LearnContentBean> contents = listResponse.getData();
                    if (contents != null)
                    {
                        // The field is replaced before binding so that wheel index i and
                        // contents.get(i) name the same bean.
                        LearnRoomContentFuncDialog.this.contents.clear();
                        LearnRoomContentFuncDialog.this.contents.addAll(contents);
                        bindContents(contents);
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentListResponse> call, Throwable t)
            {

            }
        });
    }

    public final void bindContents(List<LearnContentBean> contents)
    {
        items.clear();
        for (LearnContentBean content : contents)
        {
            items.add(content.getContent());
        }

        // A successful response whose data is an empty list lands here: the wheel is hidden, the
        // empty message is shown, and edit, delete and use are greyed and made unclickable while
        // add stays active.
        if (items.size() <= 0)
        {
            wheelView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            editButton.setBackgroundResource(2131230867);
            editButton.setClickable(false);
            deleteButton.setBackgroundResource(2131230867);
            deleteButton.setClickable(false);
            useButton.setBackgroundResource(2131230867);
            useButton.setClickable(false);
            editButton.setTextColor(Color.parseColor("#cccccc"));
            deleteButton.setTextColor(Color.parseColor("#cccccc"));
            useButton.setTextColor(Color.parseColor("#cccccc"));
        }
        else
        {
            // This branch only swaps visibility and the wheel items; button state is left as it
            // was.
            wheelView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            wheelView.setItems(items);
        }
    }

    /**
     * Callbacks for the four actions; all except onAdd receive the bean selected on the wheel, and
     * each is called after the dialog has been dismissed.
     */
    public interface ContentListener
    {
        void onAdd();

        void onEdit(LearnContentBean content);

        void onDelete(LearnContentBean content);

        void onUse(LearnContentBean content);
    }
}
