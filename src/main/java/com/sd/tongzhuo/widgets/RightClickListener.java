package com.sd.tongzhuo.widgets;

import android.view.View;

import app.common.core.widget.RightClickWrapper;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Right-button click handler for CustomBaseHeader; the click is routed through the click aspect
 * before handleClick runs.
 */
public class RightClickListener implements View.OnClickListener {

    public static a_2.a_3 staticPart = null;

    public final CustomBaseHeader header;

    static {
        initStaticPart();
    }

    public RightClickListener(CustomBaseHeader header) {
        this.header = header;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        b_2 factory = new b_2("CustomBaseHeader.java", RightClickListener.class);
        staticPart = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.CustomBaseHeader$2", "android.view.View", "view", "",
                        "void"), 71);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new RightClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Throws NullPointerException if no HeaderClickListener was set on the header.
     */
    public static final void handleClick(RightClickListener listener, View view,
                             a_2 joinPoint) {
        CustomBaseHeader.getClickListener(listener.header).onRightClick();
    }

}
