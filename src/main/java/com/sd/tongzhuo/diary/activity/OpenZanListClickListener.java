/*
 * Opens the like list of a diary after ClickAspect lets the click through. onClick makes a join
 * point from the class-wide static part, with the listener as this and target and the view as
 * argument. It passes the listener, view and join point in an OpenZanListClickClosure to
 * aroundClick. onClickBody then starts DiaryZanListActivity for the diary held by this listener.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenZanListClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens DiaryZanListActivity for this diary. The click is routed through ClickAspect.
 */
public class OpenZanListClickListener implements View.OnClickListener {

        /**
         * Set by the static initializer and shared by every instance.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        /**
         * Set once in the constructor; the activity launches the list and the diary gives its id.
         */
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // Comes after the null initializer in the text, so the static part built here is what
            // onClick uses.
            initJoinPoint();
        }

        public OpenZanListClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenZanListClickListener.class);
            // The signature names DiaryDetailActivity$21. The aspect matches on this string.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$21", "android.view.View", "v",
                    "", "void"), 772);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // onClickBody is called through the closure only if the aspect proceeds. args order:
            // {this, v, joinPoint}.
            aspect.aroundClick(new OpenZanListClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenZanListClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, DiaryZanListActivity.class);
            // type 1 is sent together with the diary id as targetId. The list screen reads both
            // extras.
            intent.putExtra("type", 1);
            // getId() is read at click time from the stored bean.
            intent.putExtra("targetId", listener.diary.getId());
            listener.activity.startActivity(intent);
        }
    }
