/*
 * A dialog fragment pinned to the bottom of the screen that lets the user pick a whole number on a
 * wheel, either hours 1 to 8 or days 1 to 4, and reports it to an OnValueSelectedListener.
 * onCreate fills both option lists. onCreateView binds the wheel to the list chosen by unitType
 * and wires the cancel and confirm views. onActivityCreated stretches the window to screen width
 * at the bottom. setUnitType and setSelectListener must be called before the view is created,
 * because unitType is read only in onCreateView and the listener is called on confirm.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import com.contrarywind.view.WheelView;
import com.sd.tongzhuo.R;

import java.util.ArrayList;
import java.util.List;

public class DakaGroupSetTargetDialog extends DialogFragment {

    /**
     * Called by ConfirmClickListener with the chosen value.
     */
    public OnValueSelectedListener selectListener;
    public WheelView wheelView;
    public List<Integer> hourOptions;
    public List<Integer> dayOptions;

    // 1表示小时,其他表示天数
    public int unitType;

    public interface OnValueSelectedListener{
        void onValueSelected(int value);
    }

    /**
     * These static getters give the confirm listener access to the dialog's state.
     */
    public static int getUnitType(DakaGroupSetTargetDialog dialog) {
        return dialog.unitType;
    }

    public static WheelView getWheelView(DakaGroupSetTargetDialog dialog) {
        return dialog.wheelView;
    }

    public static List getHourOptions(DakaGroupSetTargetDialog dialog) {
        return dialog.hourOptions;
    }

    public static List getDayOptions(DakaGroupSetTargetDialog dialog) {
        return dialog.dayOptions;
    }

    public static OnValueSelectedListener getSelectListener(DakaGroupSetTargetDialog dialog) {
        return dialog.selectListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the dialog's window exists; the width takes the full
        // display width and the height wraps the content.
        Window dialogWindow = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options are built here so that they exist before onCreateView hands one list to the
        // wheel adapter.
        setStyle(STYLE_NO_TITLE, R.style.style_dialog);
        initOptions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_set_target, container, false);

        wheelView = (WheelView) dialogView.findViewById(R.id.wheelview);
        if (unitType == 1) {
            wheelView.setLabel("小时");
            wheelView.setAdapter(new ArrayWheelAdapter<>(hourOptions));
        } else {
            wheelView.setLabel("天");
            wheelView.setAdapter(new ArrayWheelAdapter<>(dayOptions));
        }
        // Non-cyclic, so the wheel stops at the first and last option instead of wrapping around.
        wheelView.setCyclic(false);

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new SetTargetDismissClickListener(this));
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmClickListener(this));

        return dialogView;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * Replaces both lists on each call. Each value equals its position plus one, so position 7 in
     * the hours list is 8.
     */
    public final void initOptions() {
        hourOptions = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            hourOptions.add(i);
        }
        dayOptions = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            dayOptions.add(i);
        }
    }

    public void setSelectListener(OnValueSelectedListener listener) {
        this.selectListener = listener;
    }
}
