/*
 * Routes a tap on the header's back icon through the click aspect and then to the header's
 * HeaderClickListener. The static initializer prepares one shared join point description when the
 * class is loaded. onClick wraps each tap with that description, and handleClick reads the owning
 * header's listener and calls onBackClick.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.common.core.widget.BackClickWrapper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BackClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    /**
     * Header that created this listener; handleClick reads its click listener through it at tap
     * time, so a listener set after construction is still used.
     */
    public final CustomBaseHeader header;

    static {
        initStaticPart();
    }

    public BackClickListener(CustomBaseHeader header) {
        this.header = header;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        Factory factory = new Factory("CustomBaseHeader.java", BackClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CustomBaseHeader$1", "android.view.View", "view", "",
                        "void"), 59);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new BackClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(BackClickListener listener, View view,
                             JoinPoint joinPoint) {
        CustomBaseHeader.getClickListener(listener.header).onBackClick();
    }
}
