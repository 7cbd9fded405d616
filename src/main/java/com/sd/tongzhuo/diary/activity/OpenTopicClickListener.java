/*
 * Opens the topic screen for a diary once ClickAspect allows the click. A single static join point
 * part, built at class load from the source name and a method signature, is reused by every
 * instance. Each click pairs it with this listener and the view in a new join point, and an
 * OpenTopicClickClosure carries the three values to aroundClick. onClickBody then starts
 * DiaryTopicActivity from the stored activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenTopicClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens DiaryTopicActivity for the diary's topic. The click is routed through ClickAspect around
 * onClick.
 */
public class OpenTopicClickListener implements View.OnClickListener {

        /**
         * Set once by the static initializer and shared by all instances.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        /**
         * Fixed at construction; each click reads the diary bean as it stands then.
         */
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // Ordering matters: the null initializer above runs first, then this call fills the
            // static part.
            initJoinPoint();
        }

        public OpenTopicClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenTopicClickListener.class);
            // The method signature names DiaryDetailActivity$36. That string is what the aspect
            // sees for this click.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$36", "android.view.View", "v",
                    "", "void"), 1248);
        }

        @Override
        public void onClick(View v) {
            // A new join point per click, carrying this listener as both this and target and v as
            // its one argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The body runs only if the aspect lets the join point proceed. The args order {this,
            // v, joinPoint} matches onClickBody's parameters.
            aspect.aroundClick(new OpenTopicClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenTopicClickListener listener, View v, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, DiaryTopicActivity.class);
            // The target reads the extra as "topicId". getTopicId() is passed as-is, so a missing
            // topic yields whatever value the bean holds.
            intent.putExtra("topicId", listener.diary.getTopicId());
            listener.activity.startActivity(intent);
        }
    }
