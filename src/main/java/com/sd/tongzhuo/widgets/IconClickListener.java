/*
 * Selects one icon in the dialog's grid when a row is tapped; IconAdapter creates one of these on
 * every bind, with that row's position. onClick hands an IconSelectAspect closure holding this
 * listener, the view and a join point to ClickAspect.aroundClick. onClickBody does the selection.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.IconSelectAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IconClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new IconSelectAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog.IconAdapter adapter;
    /**
     * Position captured at bind time and used as the key into the adapter's selectedMap.
     */
    public final int position;

    public IconClickListener(CreateTimeDialog.IconAdapter iconAdapter, int i) {
        this.adapter = iconAdapter;
        this.position = i;
    }

    public static final void onClickBody(IconClickListener iconClickListener, View v, JoinPoint joinPoint) {
        // Tapping the icon that is already selected skips selectPosition and its full rebind.
        // Tapping another icon clears the old entry and marks this one.
        if (!iconClickListener.adapter.selectedMap.get(iconClickListener.position)) {
            iconClickListener.adapter.selectPosition(iconClickListener.position);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", IconClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$IconAdapter$1", "android.view.View", "v", "", "void"), 273);
    }

    static {
        initStaticPart();
    }

}
