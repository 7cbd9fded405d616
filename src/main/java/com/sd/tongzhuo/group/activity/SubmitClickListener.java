/*
 * Handles taps on the header's submit text by sending the user to the screen that matches the
 * chosen type. onClick builds an AspectJ join point and passes it, with a closure, to
 * ClickAspect's aroundClick. handleClick holds the routing rules and reads groupType and
 * creationQualification straight from the activity.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener{

    public final CreateGroupActivity activity;

    public SubmitClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * The static initializer fills this once per class, before any onClick can pass it to makeJP.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("CreateGroupActivity.java", SubmitClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","com.sd.tongzhuo.group.activity.CreateGroupActivity$2","android.view.View",
                "v","","void"),81);
    }


    //点击事件交由切面处理
    @Override
    public void onClick(View v) {
        // The join point uses this listener as both this and target, with the clicked view as its
        // one argument.
        JoinPoint point = Factory.makeJP(joinPoint,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The array is ordered like handleClick's parameters: listener, view, join point.
        Object[] args = {this,v,point};
        aspect.aroundClick(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * groupType为0时提示用户选择一种创建类型；
     * 为1时进入好友选择页面；
     * 为2时，有创建资格则进入打卡目标设置页面，否则提示用户还未达到创建条件
     * */
    public static final void handleClick(SubmitClickListener widget, View v, JoinPoint s){
        if(widget.activity.groupType == 0){
            Toast.makeText(widget.activity.getApplicationContext(),"请先选择一种创建类型",Toast.LENGTH_LONG).show();
        }
        else if(widget.activity.groupType == 1){
            Intent i = new Intent(widget.activity,ChooseFriendActivity.class);
            widget.activity.startActivity(i);
            // Finishing removes the type screen, so pressing back on the next screen does not
            // return here.
            widget.activity.finish();
        }
        else if(widget.activity.groupType == 2){
            // A value of -1, meaning the fans-count request is still pending or failed, falls to
            // the else branch and shows the same not-qualified toast as 0.
            if(widget.activity.creationQualification == 1){
                Intent i = new Intent(widget.activity,SetDakaTargetActivity.class);
                widget.activity.startActivity(i);
                widget.activity.finish();
            }
            else{
                Toast.makeText(widget.activity.getApplicationContext(),"您还未达到创建条件",Toast.LENGTH_LONG).show();
            }
        }
    }

}
