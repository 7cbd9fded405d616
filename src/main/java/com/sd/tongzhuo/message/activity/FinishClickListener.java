package com.sd.tongzhuo.message.activity;

import android.view.View;

import com.sd.tongzhuo.aspect.closure.FinishClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

public class FinishClickListener implements View.OnClickListener {

    public static a_2.a_3 ajc$tjp_0 = null;

    public final InteractionMessageActivity activity;

    public FinishClickListener(InteractionMessageActivity activity) {
        this.activity = activity;
    }

    public static void ajc$preClinit() {
        b_2 factory = new b_2("InteractionMessageActivity.java", FinishClickListener.class);
        // The join point describes the onClick method. Its static info is built once in the class
        // initializer, before any click.
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.message.activity.InteractionMessageActivity$1", "android.view.View", "v", "", "void"), 58);
    }

    /**
     * This holds the actual click behavior, run by the aspect through the closure: it finishes the
     * activity that was passed in.
     */
    public static final void onClick_aroundBody0(FinishClickListener finishClickListener, View view, a_2 joinPoint) {
        finishClickListener.activity.finish();
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包装后执行
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] objArr = {this, v, joinPoint};
        // The closure wraps this, v and joinPoint in that order, which the arguments to
        // onClick_aroundBody0 mirror.
        aspect.a(new FinishClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    static {
        ajc$preClinit();
    }
}
