/*
 * Routes a click on the diary's topic tag to DiaryTopicActivity through ClickAspect. onClick
 * creates a join point from the shared static part, with this listener as this and target and v as
 * argument. It wraps the join point with the listener and view in an OpenTagTopicClickClosure and
 * calls aroundClick. When the aspect proceeds, onClickBody builds the intent from the stored
 * activity and diary.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.app.common.aspect.closure.OpenTagTopicClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens DiaryTopicActivity for the diary's topic. It has the same body as OpenTopicClickListener,
 * but a separate join point so the two clicks are told apart.
 */
public class OpenTagTopicClickListener implements View.OnClickListener {

        /**
         * Set once by the static initializer and shared by every instance.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        /**
         * The diary is read when the click body runs, so its current topic id is used.
         */
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // Must run after the field's null initializer, which it does by coming later in the
            // text; onClick relies on clickJoinPoint being set.
            initJoinPoint();
        }

        public OpenTagTopicClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", OpenTagTopicClickListener.class);
            // The signature names DiaryDetailActivity$17, which keeps this click distinct from the
            // $36 topic listener.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$17", "android.view.View", "v",
                    "", "void"), 686);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The aspect gates the call to onClickBody. args must line up with its parameters:
            // listener, view, join point.
            aspect.aroundClick(new OpenTagTopicClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(OpenTagTopicClickListener listener, View v, JoinPoint joinPoint) {
            // The intent is started from the stored activity, so the topic screen opens on top of
            // it.
            Intent intent = new Intent(listener.activity, DiaryTopicActivity.class);
            // The extra key "topicId" must match what DiaryTopicActivity reads.
            intent.putExtra("topicId", listener.diary.getTopicId());
            listener.activity.startActivity(intent);
        }
    }
