/*
 * Click handler for the user-protocol row of AboutActivity. Each onClick wraps the click in a join
 * point and hands a closure over this listener, the view and that join point to
 * ClickAspect.aroundClick. openUserAgreement contains the actual navigation.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.core.closure.UserAgreementClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserAgreementClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public UserAgreementClickListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Combines the class-level static part with this listener as caller and target and the
        // clicked view as argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        clickAspect.aroundClick(new UserAgreementClickClosure(new Object[]{this, v, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }



    public static JoinPoint.StaticPart joinPoint;
    static {
        // Runs at class load, so joinPoint is set before the first click reaches onClick.
        createJoinPoints();
    }
    public static void createJoinPoints(){Factory factory=new Factory("AboutActivity.java",UserAgreementClickListener.class);joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.sd.tongzhuo.activities.AboutActivity$3","android.view.View","v","","void"),57);}
    // 由切面闭包回调，真正执行点击逻辑
    public static final void openUserAgreement(UserAgreementClickListener wrapper, View v, JoinPoint clickJoinPoint) {
        Intent intent = new Intent(wrapper.activity, PrivacyActivity.class);
        // Sends type 1 to PrivacyActivity, where the privacy listener sends 2; this extra is the
        // only difference between the two handlers.
        intent.putExtra("type", 1);
        wrapper.activity.startActivity(intent);
    }
}
