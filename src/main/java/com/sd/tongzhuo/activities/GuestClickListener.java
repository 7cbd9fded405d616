package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import com.app.core.aspect.GuestClickClosure;

import com.sd.tongzhuo.MainActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Guest button handler; the click is passed through an aspect before guestClick runs.
 */
public class GuestClickListener implements View.OnClickListener {

    public static a_2.a_3 onClickStaticPart = null;

    public final GuideLoginActivity activity;

    static {
        // The join point data must exist before the first click, so it is built when the class
        // loads.
        initStaticParts();
    }

    public GuestClickListener(GuideLoginActivity activity) {
        this.activity = activity;
    }

    // onClick 织入点的静态信息
    public static void initStaticParts() {
        b_2 factory = new b_2("GuideLoginActivity.java", GuestClickListener.class);
        onClickStaticPart = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.activities.GuideLoginActivity$2", "android.view.View", "v", "",
                        "void"), 261);
    }

    @Override
    public void onClick(View v) {
        // 经由点击切面执行 guestClick
        a_2 joinPoint = b_2.a(onClickStaticPart, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether and when guestClick runs; calling guestClick directly would
        // skip it.
        aspect.a(new GuestClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void guestClick(GuestClickListener guestClickListener, View view, a_2 joinPoint) {
        MobclickAgent.onEvent(guestClickListener.activity, "GUEST");
        // A guest uid is stored before opening the main screen, which reads the same key.
        guestClickListener.activity.saveGuestUid();
        Intent intent = new Intent(guestClickListener.activity, MainActivity.class);
        guestClickListener.activity.startActivity(intent);
        guestClickListener.activity.finish();
    }
}
