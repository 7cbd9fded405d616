/*
 * Offers two ways to set a study target: an exam target and a self-created target. Each card's
 * click listener stores its choice in selected, calls updateSelection to swap the card
 * backgrounds, and opens its own screen. When the screen is launched with the isFromDelete extra
 * set to true, both the header back button and the system back key stay on this screen and show a
 * toast. The user therefore has to pick a target to move on.
 */
package com.sd.tongzhuo.user.activity;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

public class ChooseLearnTargetActivity extends BaseActivity {
    public LinearLayout examCard;
    public LinearLayout createCard;
    /**
     * 1 for the exam card, 2 for the create card, and 0 until a card is clicked. appliedSelection
     * holds the value last drawn.
     */
    public int selected;
    public int appliedSelection;
    public boolean fromDelete;

    @Override
    public int getLayoutId() {
        return 2131558436;
    }

    @Override
    public void initViews() {
        // Defaults to false, so a normal launch can be left freely.
        fromDelete = getIntent().getBooleanExtra("isFromDelete", false);
        CustomBaseHeader header = findViewById(2131362235);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                if (checkSelection())
                    return;
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        examCard = findViewById(2131362333);
        examCard.setOnClickListener(new ExamTargetClickListener(this));
        createCard = findViewById(2131362349);
        createCard.setOnClickListener(new CreateLearnTargetClickListener(this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onBackPressed() {
        if (checkSelection())
            return;
        super.onBackPressed();
    }

    // Leaving is blocked when the previous target was deleted and a new one is required
    public final boolean checkSelection() {
        // The toast reads "you must choose a target".
        if (fromDelete)
            Toast.makeText(getApplicationContext(), "你必须选择一个目标", Toast.LENGTH_LONG).show();
        return fromDelete;
    }

    public final void updateSelection() {
        // Skips redrawing when the choice is already drawn, including the starting state where
        // both values are 0.
        if (selected == appliedSelection)
            return;
        // The two cards always trade the same pair of background resources, so switching from 1 to
        // 2 swaps them.
        if (selected == 1) {
            examCard.setBackgroundResource(2131230839);
            createCard.setBackgroundResource(2131231042);
        } else {
            examCard.setBackgroundResource(2131231042);
            createCard.setBackgroundResource(2131230839);
        }
        appliedSelection = selected;
    }

    @Override
    public void releaseResources() {

    }
}
