package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import com.app.core.aspect.LoginClickClosure;

import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Login button handler; the click is routed through an aspect before loginClick runs.
 */
public class LoginClickListener implements View.OnClickListener {

    public static a_2.a_3 onClickStaticPart = null;

    public final GuideLoginActivity activity;

    static {
        // Builds the join point data once at class load so every click reuses it.
        initStaticParts();
    }

    public LoginClickListener(GuideLoginActivity activity) {
        this.activity = activity;
    }

    // onClick 织入点的静态信息
    public static void initStaticParts() {
        b_2 factory = new b_2("GuideLoginActivity.java", LoginClickListener.class);
        onClickStaticPart = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.activities.GuideLoginActivity$3", "android.view.View", "v", "",
                        "void"), 273);
    }

    @Override
    public void onClick(View v) {
        // 经由点击切面执行 loginClick
        a_2 joinPoint = b_2.a(onClickStaticPart, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // loginClick runs only through this closure, so the aspect's checks apply to every tap.
        aspect.a(new LoginClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void loginClick(LoginClickListener loginClickListener, View view, a_2 joinPoint) {
        MobclickAgent.onEvent(loginClickListener.activity, "LOGIN");
        Intent intent = new Intent(loginClickListener.activity, LoginActivity.class);
        loginClickListener.activity.startActivity(intent);
        loginClickListener.activity.finish();
    }
}
