/*
 * Sends a click on a comment row to the profile screen of the diary's user, with ClickAspect in
 * between. onClick builds a join point from the class-wide static part and passes {this, v,
 * joinPoint} in an OpenCommenterProfileClickClosure to aroundClick. The static onClickBody starts
 * PersonalInfoActivity only when the aspect proceeds. The listener keeps the activity and diary it
 * was made with, and the static part is set once when the class loads.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenCommenterProfileClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens PersonalInfoActivity for the diary's user from a comment row. The click is routed through
 * ClickAspect.
 */
public class OpenCommenterProfileClickListener implements View.OnClickListener {

        /**
         * Built once in the static block and reused for each click.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        /**
         * Both are held by reference, so onClickBody reads the diary's user id as it is at click
         * time, not when the listener was built.
         */
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // This block follows the field's null initializer in the text, so its assignment is
            // the one that stays.
            initJoinPoint();
        }

        public OpenCommenterProfileClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenCommenterProfileClickListener.class);
            // The signature names DiaryDetailActivity$28. The aspect matches this string.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$28", "android.view.View", "v",
                    "", "void"), 1034);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // onClickBody runs only if the aspect proceeds. Keep args as {this, v, joinPoint}.
            aspect.aroundClick(new OpenCommenterProfileClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenCommenterProfileClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, PersonalInfoActivity.class);
            // The id comes from the diary bean held by this listener, read as the "userId" extra.
            intent.putExtra("userId", listener.diary.getUserId());
            listener.activity.startActivity(intent);
        }
    }
