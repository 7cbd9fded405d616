/*
 * Edits a name. The current value arrives in the name extra and is put into the input with the
 * cursor at its end. The header's right text serves as a confirm button, yellow and clickable only
 * while the input is non-empty. Confirming returns the typed text in a name extra with result code
 * -1 and closes the screen; back closes without setting a result.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

public class ChangeNameActivity extends BaseActivity {

    public CustomBaseHeader header;
    public TextView confirmButton;
    public EditText nameInput;


    @Override
    public void initViews() {
        bindViews();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initListener() {
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                ChangeNameActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("name", nameInput.getText().toString());
                // -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees success and
                // can read the name extra.
                setResult(-1, intent);
                ChangeNameActivity.this.finish();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Runs after every edit, so clearing the field greys the button at once, and
                // typing one character such as "a" turns it yellow again.
                updateConfirmButton(name);
            }
        });
    }

    public final void updateConfirmButton(String name) {
        if (name.length() > 0) {
            confirmButton.setTextColor(Color.parseColor("#FED200"));
            confirmButton.setClickable(true);
        } else {
            confirmButton.setTextColor(Color.parseColor("#B3B1B1"));
            confirmButton.setClickable(false);
        }
    }

    public final void bindViews() {
        header = (CustomBaseHeader) findViewById(R.id.header);
        // The confirm control is the header's own right TextView, so updateConfirmButton recolours
        // a view that the header owns.
        confirmButton = header.getTvRight();
        nameInput = (EditText) findViewById(R.id.name_input_view);
        String name = getIntent().getStringExtra("name");
        nameInput.setText(name);
        // A selection at name.length() places the cursor after the last character.
        nameInput.setSelection(name.length());
        // setText above runs before initListener attaches the watcher, so the initial value is
        // checked here by the same rule.
        updateConfirmButton(name);
    }
}
