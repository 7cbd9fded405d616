/*
 * Centered dialog that shows one content text and collects a time from a ruler and a type from a
 * radio group. onCreate reads the stored user id, onCreateView wires the cancel, submit and reset
 * listeners, and onActivityCreated sizes the window before requesting that user's content list.
 * The first item marked as last used is shown in infoView and reported through onContentSelected,
 * while submit and reset go to ApplyListener.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.app.Dialog;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sd.tongzhuo.api.RoomApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.learntime.bean.LearnContentBean;
import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnTimeRoomApplyDialog extends DialogFragment
{
    public TextView infoView;
    public ApplyListener listener;
    /**
     * Read once in onCreate; the content request sends it as it is, including the -1 fallback.
     */
    public long userId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer math, multiplying first: a 1920-pixel display gives 1920 * 9 / 10 = 1728 pixels
        // of dialog height.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 9 / 10;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Called after onCreateView, so infoView exists when the response sets its text.
        loadLastUsedContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
        // Reads a long under a fixed preference key and falls back to -1 when the key is absent.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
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
        View root = inflater.inflate(2131558562, container, false);
        this.infoView = root.findViewById(2131362363);
        RulerView rulerView = root.findViewById(2131362680);
        RadioGroup typeGroup = root.findViewById(2131362628);

        root.findViewById(2131361940).setOnClickListener(new LearnTimeRoomApplyDialog$CancelClickListener(this));
        // The ruler and radio group go straight to the submit listener, which reads them at tap
        // time; the dialog keeps no field for either.
        root.findViewById(2131361860).setOnClickListener(new LearnTimeRoomApplyDialog$SubmitClickListener(this, rulerView, typeGroup));
        root.findViewById(2131362312).setOnClickListener(new LearnTimeRoomApplyDialog$ResetClickListener(this));
        return root;
    }

    public void setListener(ApplyListener listener)
    {
        this.listener = listener;
    }

    public final void loadLastUsedContent()
    {
        ApiClient.getInstance().create(RoomApi.class).getUserContentList(userId).enqueue(new Callback<LearnContentListResponse>()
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
                        // Only the first bean with lastUsed equal to 1 is shown and reported; if
                        // none matches, infoView keeps whatever text it had and onContentSelected
                        // is not called.
                        for (LearnContentBean content : contents)
                        {
                            if (content.getLastUsed() == 1)
                            {
                                infoView.setText(content.getContent());
                                if (listener != null)
                                {
                                    listener.onContentSelected(content);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnContentListResponse> call, Throwable t)
            {
            }
        });
    }

    /**
     * This and getInfoView depend on onCreateView having set infoView; before that it is null.
     */
    public void setInfoText(String info)
    {
        infoView.setText(info);
    }

    public TextView getInfoView()
    {
        return infoView;
    }

    /**
     * Submit and reset reach this only through the tap listeners, and onContentSelected only from
     * a successful content load; time is the ruler value and type is 0 or 1.
     */
    public interface ApplyListener
    {
        void onReset();

        void onSubmit(int time, int type);

        void onContentSelected(LearnContentBean content);
    }
}
