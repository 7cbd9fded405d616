/*
 * Hides the soft keyboard when the dialog's keyUpDownLayout area is tapped. onClick wraps the work
 * in a HideKeyboardAspect closure holding this listener, the view and a join point, and hands it
 * to ClickAspect.aroundClick. onClickBody does the hiding through the input method manager.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.HideKeyboardAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HideKeyboardClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new HideKeyboardAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;
    /**
     * The view whose window token is passed to the input method manager; the dialog supplies the
     * same view the listener is attached to.
     */
    public final View view;

    public HideKeyboardClickListener(CreateTimeDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    public static final void onClickBody(HideKeyboardClickListener hideKeyboardClickListener, View v, JoinPoint joinPoint) {
        // The manager is taken from the dialog's context, so the dialog must still have a context
        // when this runs; a null manager simply skips hiding.
        InputMethodManager imm = (InputMethodManager) hideKeyboardClickListener.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(hideKeyboardClickListener.view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", HideKeyboardClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$1", "android.view.View", "v", "", "void"), 101);
    }

    static {
        initStaticPart();
    }

}
