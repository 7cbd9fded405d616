/*
 * Routes an add-friend confirm button through ClickAspect. A click becomes a JoinPoint and a
 * DismissAndRefreshClickClosure over {listener, view, joinPoint}, which go to aroundClick. Only if
 * the aspect proceeds does onClickBody run. That body closes the holder's dialog and then calls
 * DiaryDetailActivity.addFriend with the current user and targetUserId. One static part, made when
 * the class loads, is shared by all instances.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.app.common.aspect.closure.DismissAndRefreshClickClosure;
import com.app.common.util.DialogHolder;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the holder's dialog and sends a friend request from the current user to targetUserId. The
 * click is routed through ClickAspect.
 */
public class DismissAndRefreshClickListener implements View.OnClickListener {

        /**
         * Filled once by the static initializer, before any instance exists. onClick reads it for
         * every click.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final DiaryDetailActivity activity;
        /**
         * getDialog() is called only inside the body, so the holder must hold a dialog by the time
         * the click is let through.
         */
        public final DialogHolder dialogHolder;
        /**
         * Fixed per listener. The sending user is read from the activity when the body runs.
         */
        public final long targetUserId;

        static {
            initJoinPoint();
        }

        public DismissAndRefreshClickListener(DiaryDetailActivity activity, DialogHolder dialogHolder, long targetUserId) {
            this.activity = activity;
            this.dialogHolder = dialogHolder;
            this.targetUserId = targetUserId;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            // The declaring class and source name given here are what the aspect sees in the join
            // point's signature.
            Factory factory = new Factory("DiaryDetailActivity.java", DismissAndRefreshClickListener.class);
            // The signature names DiaryDetailActivity$12 rather than this class. The aspect sees
            // that string, so keep it unchanged.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$12", "android.view.View", "v",
                    "", "void"), 498);
        }

        @Override
        public void onClick(View v) {
            // A new JoinPoint is made per click, with this listener as this and target and v as
            // its argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // aspectOf() returns the single shared aspect instance.
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The aspect decides whether the body runs at all. onClickBody is reached only through
            // the closure built from args, so the order {this, v, joinPoint} must match what it
            // expects.
            aspect.aroundClick(new DismissAndRefreshClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(DismissAndRefreshClickListener listener, View v, JoinPoint joinPoint) {
            // Dismiss runs first, so the dialog closes even if addFriend fails.
            listener.dialogHolder.getDialog().dismiss();
            DiaryDetailActivity activity = listener.activity;
            // getUserId is read at click time, after dismiss, not when the listener was created.
            DiaryDetailActivity.addFriend(activity, DiaryDetailActivity.getUserId(activity), listener.targetUserId);
        }
    }
