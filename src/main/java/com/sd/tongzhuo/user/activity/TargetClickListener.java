/*
 * Click handler for one recommendation item, bound to the adapter, activity, position and bean it
 * was created with. Clicks pass through the shared click aspect in the same way as the save
 * button, using a join-point description built once when the class loads. performClick carries the
 * actual effect: it makes this position the adapter's only selection and copies the item's name
 * into the activity's input.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;
import android.widget.EditText;

import common.app.core.aspect.closure.TargetClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.user.bean.TargetBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * description: 推荐目标条目点击事件处理
 */
public class TargetClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;

    private final CreateLearnTargetActivity.RecommendTargetAdapter adapter;
    private final CreateLearnTargetActivity activity;
    /**
     * Captured at bind time. Selection uses this value, not the holder's current adapter position.
     */
    private final int position;
    private final TargetBean bean;

    static {
        initStaticPart();
    }

    public TargetClickListener(CreateLearnTargetActivity.RecommendTargetAdapter adapter, CreateLearnTargetActivity activity, int position, TargetBean bean) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.bean = bean;
    }

    // 初始化切面连接点信息
    public static void initStaticPart() {
        // Builds a method-execution description of onClick taking one View and returning void,
        // shared by all instances.
        Factory factory = new Factory("CreateLearnTargetActivity.java", TargetClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sd.tongzhuo.user.activity.CreateLearnTargetActivity$RecommendTargetAdapter$1",
                        "android.view.View", "view", "", "void"), 241);
    }

    @Override
    public void onClick(View view) {
        // 交给点击切面处理，由切面决定是否执行点击逻辑
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // Ordered to match performClick's parameters: listener, view, join point.
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new TargetClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void performClick(TargetClickListener listener, View view, JoinPoint joinPoint) {
        // 切换条目的选中状态
        listener.adapter.selectPosition(listener.position);
        // 用户输入框更改为列表当前项
        EditText targetNameInput = listener.activity.targetNameInput;
        // setText fires the input's TextWatcher, so a non-empty name also enables the save button,
        // and saving will send this name unless the user edits it.
        targetNameInput.setText(listener.bean.getTargetName());
    }
}
