/*
 * Routes a click on the edit-room submit button through ClickAspect's aroundClick. It wraps the
 * listener, the view and a join point made for that click in a SubmitClickClosure. submitRoom
 * saves the room by calling EditRoomActivity.submitFrom on the activity held by the listener.
 */
package com.sd.tongzhuo.live;

import android.view.View;

import com.app.common.closure.SubmitClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener
{

    /**
     * Fixed at construction; submitRoom saves this activity's room.
     */
    public final EditRoomActivity activity;
    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Runs once when the class loads, so clickJoinPoint exists before the first onClick uses it.
     */
    static
    {
        initJoinPoints();
    }

    public static void initJoinPoints()
    {
        Factory factory = new Factory("EditRoomActivity.java", SubmitClickListener.class);
        // Describes the execution of an onClick that takes one View named v and returns void; it
        // is built once and shared by every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.live.EditRoomActivity$2", "android.view.View", "v", "", "void"), 80);
    }

    public SubmitClickListener(EditRoomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The click body runs through the aspect's around advice
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        SubmitClickClosure closure = new SubmitClickClosure(new Object[]{this, view, joinPoint});
        aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, taking the listener explicitly; it hands that listener's activity to submitFrom, so
     * empty fields end in a toast and no request.
     */
    public static final void submitRoom(SubmitClickListener listener, View view, JoinPoint joinPoint)
    {
        EditRoomActivity.submitFrom(listener.activity);
    }
}
