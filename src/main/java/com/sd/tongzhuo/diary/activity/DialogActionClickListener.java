/*
 * Handles a follow-or-unfollow dialog button for one target user. Each click builds a JoinPoint
 * from the static part created once when the class loads. It then passes {listener, view,
 * joinPoint}, wrapped in a DialogActionClickClosure, to ClickAspect.aroundClick, and the aspect
 * runs onClickBody only if it proceeds. The body dismisses the holder's dialog and then calls
 * followUser or unfollowUser with the current user's id and targetUserId.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.app.common.aspect.closure.DialogActionClickClosure;
import com.app.common.util.DialogHolder;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the holder's dialog, then follows or unfollows targetUserId depending on the follow flag.
 * The click goes through ClickAspect.
 */
public class DialogActionClickListener implements View.OnClickListener {
        /**
         * The static block sets this during class loading, before any constructor runs, so every
         * onClick sees it set.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final DiaryDetailActivity activity;
        /**
         * True means follow and false means unfollow. The value is fixed when the listener is
         * built, so a change of state needs a new listener.
         */
        public final boolean follow;
        /**
         * The dialog is fetched from the holder only when the body runs, so the holder must hold a
         * dialog by then.
         */
        public final DialogHolder dialogHolder;
        /**
         * The user to follow or unfollow. The acting user is not stored; it is read from the
         * activity on each click.
         */
        public final long targetUserId;

        static {
            initJoinPoint();
        }

        public DialogActionClickListener(DiaryDetailActivity activity, boolean follow, DialogHolder dialogHolder, long targetUserId) {
            this.activity = activity;
            this.follow = follow;
            this.dialogHolder = dialogHolder;
            this.targetUserId = targetUserId;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            // The factory records the declaring class and source name that the aspect receives
            // with the join point.
            Factory factory = new Factory("DiaryDetailActivity.java", DialogActionClickListener.class);
            // The signature names DiaryDetailActivity$13. The aspect matches on this, so leave the
            // string as it is.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$13", "android.view.View", "v",
                    "", "void"), 510);
        }

        @Override
        public void onClick(View v) {
            // This listener is both the this and the target of the join point, and v is its only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // aspectOf() returns the single shared aspect instance.
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // onClickBody is invoked through the closure only when the aspect proceeds. args must
            // stay in the order {this, v, joinPoint}.
            aspect.aroundClick(new DialogActionClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(DialogActionClickListener listener, View v, JoinPoint joinPoint) {
            // to follow
            if (listener.follow) {
                // Both branches dismiss before the network call, so the dialog is gone whatever
                // the result.
                listener.dialogHolder.getDialog().dismiss();
                DiaryDetailActivity activity = listener.activity;
                // The acting user's id is read at click time, after the dialog has closed.
                DiaryDetailActivity.followUser(activity, DiaryDetailActivity.getUserId(activity), listener.targetUserId);
            } else {
                listener.dialogHolder.getDialog().dismiss();
                DiaryDetailActivity activity = listener.activity;
                // This is the same lookup as in the follow branch, but the request goes to
                // unfollowUser.
                DiaryDetailActivity.unfollowUser(activity, DiaryDetailActivity.getUserId(activity), listener.targetUserId);
            }
        }
    }
