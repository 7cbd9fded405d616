/*
 * Click listener for one price card that selects it in the adapter; a tap on the already selected
 * card returns early, skipping the rebind and pay-button update.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

public class MyVIPActivity$PriceAdapter$PriceItemClickListener implements View.OnClickListener {
    public final MyVIPActivity.PriceAdapter adapter;
    public final int position;

    public MyVIPActivity$PriceAdapter$PriceItemClickListener(MyVIPActivity.PriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedPositions.get(position)) {
            return;
        }
        adapter.selectPosition(position);
    }
}
