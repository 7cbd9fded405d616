/*
 * Dialog that lets the user pick 2, 3 or 4 from a non-cycling wheel and passes the chosen string
 * to a listener on confirm. onCreate reads initSelectItem once to set the starting item, and the
 * confirm click calls listener directly, so both setters belong before the first show.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class ChooseMicNumDialog extends Dialog {

    private ConfirmClickListener listener;
    private String initSelectItem;

    public ChooseMicNumDialog(@NonNull Context context) {
        super(context);
    }

    public ChooseMicNumDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mic_num);
        setCanceledOnTouchOutside(true);
        final WheelView wheelView = (WheelView) findViewById(R.id.mic_num_wheel);
        wheelView.setItems(new String[]{"2","3","4"});
        wheelView.setOffset(1);
        // Read only here, so a later setInitSelectItem call does not move the wheel once the
        // dialog is created.
        wheelView.setSelectedItem(initSelectItem);
        wheelView.setCycleDisable(true);
        wheelView.setTextColor(Color.BLACK);
        wheelView.setTextSize(14);
        WheelView.LineConfig conf = new WheelView.LineConfig();
        // A LineConfig with visible false hides the wheel's divider lines.
        conf.setVisible(false);
        wheelView.setLineConfig(conf);
        TextView confirmSelect = (TextView) findViewById(R.id.confirm_select);
        confirmSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener receives the wheel's current item,
                // which is one of "2", "3" or "4".
                ChooseMicNumDialog.this.dismiss();
                listener.getSelectedItem(wheelView.getSelectedItem());
            }
        });
    }

    public void setInitSelectItem(String initSelectItem) {
        this.initSelectItem = initSelectItem;
    }

    public void setListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface ConfirmClickListener{
         void getSelectedItem(String selectedItem);
    }

}
