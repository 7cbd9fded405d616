/*
 * Opens the profile screen of a diary's user when a view is clicked, but lets ClickAspect decide
 * first. onClick builds an AspectJ join point from the shared static part, packs listener, view
 * and join point into an OpenAuthorProfileClickClosure and hands it to aroundClick. The static
 * onClickBody does the real work when the aspect proceeds. The static part must exist before any
 * click, which the static block ensures at class load.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenAuthorProfileClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens PersonalInfoActivity for the diary's author. The click is wrapped by ClickAspect.
 */
public class OpenAuthorProfileClickListener implements View.OnClickListener {

        /**
         * Built once in the static block and reused for each click's join point.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // The field's null initializer runs before this block because it comes first in the
            // text; moving the block above the declaration would leave clickJoinPoint null.
            initJoinPoint();
        }

        public OpenAuthorProfileClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenAuthorProfileClickListener.class);
            // The signature names DiaryDetailActivity$37. The aspect sees that name, not this
            // class.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$37", "android.view.View", "v",
                    "", "void"), 1260);
        }

        @Override
        public void onClick(View v) {
            // The listener is both this and target, and v is the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The aspect may skip the body. If it runs, the closure calls onClickBody with args in
            // the order {this, v, joinPoint}.
            aspect.aroundClick(new OpenAuthorProfileClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenAuthorProfileClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, PersonalInfoActivity.class);
            // The profile screen reads the "userId" extra. Here that is the diary's owner, not the
            // current user.
            intent.putExtra("userId", listener.diary.getUserId());
            listener.activity.startActivity(intent);
        }
    }
