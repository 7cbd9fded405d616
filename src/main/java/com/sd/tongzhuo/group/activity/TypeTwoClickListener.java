/*
 * Marks type two as chosen when its button is tapped, using the same ClickAspect routing as the
 * other listeners. Through refreshTypeViews this choice can start the fans-count request that
 * decides creationQualification.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TypeTwoClickListener implements View.OnClickListener{

    public final CreateGroupActivity activity;

    public TypeTwoClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * This is prepared once by the static initializer, so every onClick shares the same static
     * part.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("CreateGroupActivity.java", TypeTwoClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","com.sd.tongzhuo.group.activity.CreateGroupActivity$4","android.view.View",
                        "v","","void"),125);
    }

    //点击事件交由切面处理
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this,v,point};
        aspect.aroundClick(new TypeTwoClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Setting groupType first matters: refreshTypeViews then sees 2 differ from the applied type
     * and fetches or applies the qualification.
     */
    public static final void handleClick(TypeTwoClickListener widget, View v, JoinPoint s){
        widget.activity.groupType = 2;
        widget.activity.refreshTypeViews();
    }

}
