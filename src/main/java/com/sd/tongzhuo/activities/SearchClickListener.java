/*
 * Runs a search from the search button of ChooseSchoolActivity. handleSearchClick stores the box
 * text as the activity's keyword, which later refresh and load-more calls reuse. It then either
 * warns that the box is empty, or hides the keyboard and reloads the first page filtered by that
 * text. The click passes through the click aspect the same way as the other listeners here.
 */
package com.sd.tongzhuo.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import common.app.core.aspect.SearchClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final ChooseSchoolActivity activity;

    public SearchClickListener(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the click aspect, which then runs handleSearchClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new SearchClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleSearchClick(SearchClickListener this_, View v, JoinPoint joinPoint) {
        // keyword is overwritten even when the box is empty, so an empty search also clears the
        // filter for later pulls and load-more.
        this_.activity.keyword = this_.activity.searchInput.getText().toString();
        if (TextUtils.isEmpty(this_.activity.keyword)) {
            Toast.makeText(MainApplication.getContext(), "请输入搜索内容", Toast.LENGTH_LONG).show();
        } else {
            InputMethodManager imm = (InputMethodManager) this_.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is hidden only when the service
            // exists.
            if (imm != null) {
                imm.hideSoftInputFromWindow(this_.activity.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Re-arms load-more before the reload, since a previous query may have used up its
            // pages. loadSchools then replaces the list and sets page from its own argument when
            // the response is applied.
            this_.activity.recyclerView.loadMoreFinish(false, true);
            this_.activity.loadSchools(this_.activity.keyword, 1, true);
        }
    }

    static {
        Factory factory = new Factory("ChooseSchoolActivity.java", SearchClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.ChooseSchoolActivity$6", "android.view.View", "v", "", "void"),
                172);
    }
}
