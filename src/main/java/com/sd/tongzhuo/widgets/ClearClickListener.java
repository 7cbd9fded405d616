/*
 * Click handler for the clear icon of RightFuncEditText. Emptying the field fires its text
 * watcher, which reports length 0 and hides the icon when that icon is enabled.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final RightFuncEditText text;

    public ClearClickListener(RightFuncEditText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        RightFuncEditText.getEditText(text).setText("");
    }
}
