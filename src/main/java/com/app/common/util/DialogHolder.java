/*
 * A single accessor exposes the PopupWindow; nothing here controls its lifecycle.
 */
package com.app.common.util;

import android.widget.PopupWindow;

/** Something that shows a popup the user can act on, and hands it over to be closed. */
public interface DialogHolder {
    PopupWindow getDialog();
}
