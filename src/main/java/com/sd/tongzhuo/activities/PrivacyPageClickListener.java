/*
 * Click handler for the privacy row of AboutActivity. onClick does not open the page itself. It
 * builds a join point and passes a closure holding this listener, the view and that join point to
 * ClickAspect.aroundClick. openPrivacyPage holds the page-opening action.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.core.closure.PrivacyPageClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyPageClickListener implements View.OnClickListener{
    public final AboutActivity activity;
    public PrivacyPageClickListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both caller and target, with the clicked view as
        // its one argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        clickAspect.aroundClick(new PrivacyPageClickClosure(new Object[]{this, v, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }



    public static JoinPoint.StaticPart joinPoint;
    static {
        // The static part must exist before any onClick, so it is built once when the class loads.
        createJoinPoints();
    }
    public static void createJoinPoints(){Factory factory=new Factory("AboutActivity.java",PrivacyPageClickListener.class);joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.sd.tongzhuo.activities.AboutActivity$2","android.view.View","v","","void"),48);}
    // 由切面闭包回调，真正执行点击逻辑
    public static final void openPrivacyPage(PrivacyPageClickListener wrapper, View v, JoinPoint clickJoinPoint) {
        Intent intent = new Intent(wrapper.activity, PrivacyActivity.class);
        // The type value is the only difference from the user-agreement listener, which sends 1
        // instead of 2.
        intent.putExtra("type", 2);
        wrapper.activity.startActivity(intent);
    }
}
