/*
 * Takes a click on the diary's user and, if ClickAspect lets it through, opens
 * PersonalInfoActivity for that user. The static part of the join point is created once at class
 * load. onClick combines it with the listener and view into a join point, wraps listener, view and
 * join point in an OpenUserProfileClickClosure and calls aroundClick. onClickBody does the
 * navigation from the stored activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenUserProfileClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens PersonalInfoActivity for the diary's user. The click is routed through ClickAspect.
 */
public class OpenUserProfileClickListener implements View.OnClickListener {

        /**
         * Filled once when the class loads and reused for each click.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // Runs after the textually earlier null initializer, so clickJoinPoint keeps the value
            // built here.
            initJoinPoint();
        }

        public OpenUserProfileClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenUserProfileClickListener.class);
            // The signature names DiaryDetailActivity$18. That is the identity the aspect sees for
            // this click.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$18", "android.view.View", "v",
                    "", "void"), 698);
        }

        @Override
        public void onClick(View v) {
            // This listener is passed as both this and target, with v as the only argument of the
            // join point.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The body runs only if the aspect proceeds. Keep the args order {this, v, joinPoint}
            // in step with onClickBody.
            aspect.aroundClick(new OpenUserProfileClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenUserProfileClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, PersonalInfoActivity.class);
            // The "userId" extra is the diary owner's id as given by the bean.
            intent.putExtra("userId", listener.diary.getUserId());
            // Launches from the DiaryDetailActivity this listener was built with.
            listener.activity.startActivity(intent);
        }
    }
