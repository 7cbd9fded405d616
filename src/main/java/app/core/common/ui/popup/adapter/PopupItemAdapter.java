/*
 * Carries one gravity value, fixed at construction and read straight from the final public field.
 */
package app.core.common.ui.popup.adapter;

/** Where a popup opens against its anchor: the popup's gravity. */
public class PopupItemAdapter {
    public final int gravity;

    public PopupItemAdapter(int gravity) {
        this.gravity = gravity;
    }
}
