/*
 * Routes a click on the edit-room back button through ClickAspect's aroundClick. It wraps the
 * listener, the view and a join point made for that click in a BackClickClosure. finishActivity
 * closes the activity held by the listener.
 */
package com.sd.tongzhuo.live;

import android.view.View;

import com.app.common.closure.BackClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BackClickListener implements View.OnClickListener
{

    /**
     * Set once in the constructor; finishActivity ends this activity.
     */
    public final EditRoomActivity activity;
    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Runs once when the class loads, so clickJoinPoint is set before any onClick builds a join
     * point from it.
     */
    static
    {
        initJoinPoints();
    }

    public static void initJoinPoints()
    {
        Factory factory = new Factory("EditRoomActivity.java", BackClickListener.class);
        // Describes the execution of an onClick that takes one View named v and returns void;
        // every click reuses this one static part.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.live.EditRoomActivity$1", "android.view.View", "v", "", "void"), 73);
    }

    public BackClickListener(EditRoomActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The click body runs through the aspect's around advice
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        BackClickClosure closure = new BackClickClosure(new Object[]{this, v, joinPoint});
        aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it takes the listener as an argument; it finishes the activity that was given to
     * that listener's constructor.
     */
    public static final void finishActivity(BackClickListener listener, View v, JoinPoint joinPoint)
    {
        listener.activity.finish();
    }
}
