/*
 * Checks and submits the first profile step when the submit button is clicked. As with the
 * birthday listener, onClick routes each click through the click aspect, using a join point built
 * from a static part made at class load. handleSubmitClick reads inviteCodeInput, the birthday
 * text and verifyCodeInput from the activity. It stops with a toast if no birthday has been chosen
 * or if a code of the wrong length was entered. Otherwise it hands the text and the birthday to
 * the activity's submitPersonalInfo.
 */
package com.sd.tongzhuo.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.Step1SubmitClickClosure;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InfoEditStep1Activity$SubmitClickListener implements View.OnClickListener {
    /**
     * This static part is made once by the static initializer and shared by all clicks.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public final InfoEditStep1Activity outer;

    public InfoEditStep1Activity$SubmitClickListener(InfoEditStep1Activity outer) {
        this.outer = outer;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("InfoEditStep1Activity.java",
            InfoEditStep1Activity$SubmitClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1",
                "onClick",
                "com.sd.tongzhuo.user.activity.InfoEditStep1Activity$5",
                "android.view.View",
                "v",
                "",
                "void"),
            159);
    }

    // The click is handed to the click aspect, which runs handleSubmitClick through the closure
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, joinPoint};
        aspect.aroundClick(new Step1SubmitClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    public static final void handleSubmitClick(
        InfoEditStep1Activity$SubmitClickListener clickListener,
        View view,
        JoinPoint joinPoint) {
        // This is the text of inviteCodeInput, which submitPersonalInfo sends as the name field.
        String inviteCode = InfoEditStep1Activity.getInviteCodeInput(clickListener.outer).getText().toString();
        String birthdayStr = InfoEditStep1Activity.getBirthdayView(clickListener.outer).getText().toString();
        // A birthday is required: an empty field shows a toast and returns without sending any
        // request.
        if (TextUtils.isEmpty(birthdayStr)) {
            Toast.makeText(clickListener.outer.getApplicationContext(), "请选择生日", Toast.LENGTH_LONG).show();
            return;
        }

        String verifyCode = InfoEditStep1Activity.getVerifyCodeInput(clickListener.outer).getText().toString();
        // The code is optional. An empty code submits at once, and exactly 6 characters also
        // submits. Any other length, for example 4, only shows a toast.
        if (!TextUtils.isEmpty(verifyCode)){
            if (verifyCode.length() == 6){
                InfoEditStep1Activity.submitPersonalInfoFromClick(clickListener.outer,inviteCode, birthdayStr);
            } else {
                Toast.makeText(MainApplication.getContext(), "请输入完整的6位邀请码", Toast.LENGTH_LONG).show();
            }
        } else {
            InfoEditStep1Activity.submitPersonalInfoFromClick(clickListener.outer,inviteCode, birthdayStr);
        }
    }
}
