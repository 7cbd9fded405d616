/*
 * Bottom-anchored dialog with two wheels for choosing a time limit of 0 to 8 hours in 5-minute
 * steps, a button that sends a cancel-notify request, and a confirm button handled by
 * TimeLimitConfirmClickListener. initLists builds both lists in onCreate, before onCreateView
 * hands them to the wheel adapters. The hour wheel's listener then edits the minute list in place,
 * so the minute choices depend on the chosen hour. The cancel request runs asynchronously and only
 * reports success.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.CancelNotifyResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnTimeLimitDialog extends DialogFragment{

    /**
     * Filled by initLists in onCreate and must be non-null when onCreateView runs; minutes is
     * changed in place by the hour listener.
     */
    public List<String> hours;
    public List<String> minutes;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_learn_time_limit, container, false);
        hourWheel = (WheelView) view.findViewById(R.id.wl_hours);
        hourWheel.setLabel("小时");
        hourWheel.setCyclic(false);
        hourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        minuteWheel = (WheelView) view.findViewById(R.id.wl_minutes);
        minuteWheel.setLabel("分钟");
        minuteWheel.setCyclic(false);
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        view.findViewById(R.id.tv_cancel_limit).setOnClickListener(new CancelClickListener(this));
        //0小时时去掉"00"分钟选项，其余小时再加回来
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    // The size checks let each branch act only when the hour crosses between 0 and
                    // 1 to 8, so repeated selections on the same side leave the list alone.
                    if (minutes.size() == 12) {
                        int selectedIndex = minuteWheel.getCurrentItem();
                        minutes.remove(0);
                        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
                        // Example: at 1 hour with 10 selected (index 2 of 12), moving to 0 hours
                        // removes 00 and reselects index 1, still 10; a selected 00 at index 0
                        // becomes 05.
                        minuteWheel.setCurrentItem(selectedIndex != 0 ? selectedIndex - 1 : 0);
                    }
                } else {
                    if (minutes.size() == 11) {
                        int selectedIndex = minuteWheel.getCurrentItem();
                        minutes.add(0, "00");
                        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
                        // Inserting 00 shifts every item by one, so the index moves up to keep the
                        // same minute; index 0 stays 0 and so turns a selected 05 into 00.
                        minuteWheel.setCurrentItem(selectedIndex != 0 ? selectedIndex + 1 : 0);
                    }
                }
            }
        });
        view.findViewById(R.id.tv_save_limit).setOnClickListener(new TimeLimitConfirmClickListener(this));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the dialog is built so the no-title style and theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Share_Dialog);
        initLists();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width in pixels, wrapped height and bottom gravity make the dialog a strip
        // across the screen bottom.
        lp.width =  getActivity().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public final void requestCancelNotify() {
        LearnApi api = ApiClient.getInstance().create(LearnApi.class);
        Call<CancelNotifyResponse> call = api.cancelNotify();
        call.enqueue(new Callback<CancelNotifyResponse>() {
            @Override
            public void onResponse(Call<CancelNotifyResponse> call, Response<CancelNotifyResponse> response) {
                CancelNotifyResponse resp = response.body();
                // Only a body with code 0 gives feedback; non-zero codes, null bodies and failures
                // stay silent.
                if (resp != null && resp.getCode() == 0) {
                    Toast.makeText(MainApplication.getContext(), "已取消时间提醒", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CancelNotifyResponse> call, Throwable t) {

            }
        });
    }

    public final void initLists() {
        hours = new ArrayList<>();
        // Nine hour entries, "0" through "8" inclusive.
        for (int i=0; i<=8; i++) {
            hours.add(String.valueOf(i));
        }
        // Eleven entries without 00, matching hour index 0 where the wheel starts; the hour
        // listener keeps the size at 11 or 12.
        String[] array = {"05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        // Copied into an ArrayList because Arrays.asList is fixed-size and the hour listener
        // removes and inserts items.
        minutes = new ArrayList<>(Arrays.asList(array));
    }

    public TimeSelectListener listener;

    public interface TimeSelectListener {

        void onTimeSelected(long time);
    }
}
