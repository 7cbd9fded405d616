/*
 * Text-entry screen used for both the group name and the group description. The "type" extra picks
 * the mode: 1 gives a single-line field capped at 10 characters, and 2 gives a field of at least
 * four lines capped at 500. The field is preloaded from the "content" extra, and a counter shows
 * the current length against the cap. Saving goes through SaveClickListener, which reads the field
 * and the mode through the static getters and returns the text as the activity result.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

public class InputDakaGroupActivity extends BaseActivity {
    private EditText input;
    private TextView introHint;
    private View divider;
    private TextView counter;
    private View nameRow;
    /**
     * Set from the "type" intent extra in setupViews. It is -1 when the extra is absent, in which
     * case neither switch branch runs and the field keeps its layout defaults.
     */
    private int type;//1-name,2-intro

    /**
     * Static accessors let SaveClickListener, a separate class in this package, read the private
     * field and mode.
     */
    public static EditText getInput(InputDakaGroupActivity activity) {
        return activity.input;
    }

    public static int getType(InputDakaGroupActivity activity) {
        return activity.type;
    }

    @Override
    public void initViews() {
        setupViews();
    }

    /**
     * Runs from initViews, and it binds the views before the type switch below configures them.
     */
    public final void setupViews() {
        CustomBaseHeader header = findViewById(R.id.header_id);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onRightClick() {
            }
        });
        SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        TextView tvRight = header.getTvRight();
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The header's right-hand text acts as the save button.
        tvRight.setOnClickListener(new SaveClickListener(this));
        input = findViewById(R.id.et_search);
        introHint = findViewById(R.id.tv_intro_hint);
        divider = findViewById(R.id.divider);
        counter = findViewById(R.id.tv_counter);
        nameRow = findViewById(R.id.name_id);

        Intent intent = getIntent();
        type = intent.getIntExtra("type",-1);
        intent.getStringExtra("groupId");
        String content = intent.getStringExtra("content");
        switch (type){
            case 1://编辑群名称
                nameRow.setVisibility(View.VISIBLE);
                introHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                input.setMaxLines(1);
                header.setHeaderTitle("编辑群名称");
                input.setHint("请输入群名称");
                // The length filter blocks input past 10 characters, so the counter never goes
                // above 10/10.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                // The watcher is added before setText so that the preloaded content also updates
                // the counter; a 4-character name shows "4/10" at once.
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editable.toString();
                        counter.setText(content.length() + "/" + 10);
                    }
                });
                input.setText(content);
                break;
            case 2://编辑群简介
                nameRow.setVisibility(View.GONE);
                introHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                input.setMinLines(4);
                header.setHeaderTitle("编辑群简介");
                input.setHint("群主很懒，什么都没有写哦！");
                // Description mode allows up to 500 characters, matching the "/500" counter.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String content = editable.toString();
                        counter.setText(content.length() + "/" + 500);
                    }
                });
                // As in name mode, setting the text after adding the watcher fills the counter
                // immediately.
                input.setText(content);
                break;
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_group_name;
    }

    @Override
    public void releaseResources() {

    }

}
