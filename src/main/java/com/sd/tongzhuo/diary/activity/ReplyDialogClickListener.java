/*
 * Opens a reply dialog on a diary once ClickAspect lets the click pass. onClick joins the
 * class-wide static part with this listener and the view into a join point, and hands the three
 * values in a ReplyDialogClickClosure to aroundClick. When the body runs, it creates a fresh
 * DiaryListCommentDialog, attaches a ReplyDialogCallback bound to this listener and that dialog,
 * and shows it in the activity's fragment manager.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.app.common.aspect.closure.ReplyDialogClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens a new comment dialog for a reply on this diary. The click goes through ClickAspect.
 */
public class ReplyDialogClickListener implements View.OnClickListener {

        /**
         * Set once by the static initializer and shared by all instances.
         */
        public static JoinPoint.StaticPart clickJoinPoint = null;
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        static {
            // Follows the null initializer in the text, so clickJoinPoint is set before any click
            // reads it.
            initJoinPoint();
        }

        public ReplyDialogClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            this.activity = activity;
            this.diary = diary;
        }

        // Static part of the join point woven around onClick
        public static void initJoinPoint() {
            Factory factory = new Factory("DiaryDetailActivity.java", ReplyDialogClickListener.class);
            // The signature names DiaryDetailActivity$8. That string is the identity the aspect
            // sees.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryDetailActivity$8", "android.view.View", "v",
                    "", "void"), 385);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The aspect decides whether onClickBody runs. args order {this, v, joinPoint} matches
            // its parameters.
            aspect.aroundClick(new ReplyDialogClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Click body, run by the aspect through the closure
        public static final void onClickBody(ReplyDialogClickListener listener, View v, JoinPoint joinPoint) {
            // A new dialog each time, so every reply gets its own callback and no state from a
            // previous dialog.
            DiaryListCommentDialog commentDialog = new DiaryListCommentDialog();
            // The callback keeps this dialog and is set before show().
            commentDialog.setSubmitListener(new ReplyDialogCallback(listener, commentDialog));
            // The tag is the same one the other comment dialogs use.
            commentDialog.show(listener.activity.getSupportFragmentManager(), "DiaryListCommentDialog");
        }

    }
