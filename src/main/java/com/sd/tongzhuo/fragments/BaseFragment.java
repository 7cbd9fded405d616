/*
 * Base class for fragments that load their data lazily, only once the page is both shown to the
 * user and attached to a created activity. Subclasses supply the layout id, the view setup, the
 * data loading and the event teardown. The two lifecycle callbacks `onActivityCreated` and
 * `setUserVisibleHint` each set a flag and then retry `lazyLoad`, so whichever arrives second
 * triggers `loadData`. Resume and pause report page start and end to the analytics agent, and
 * destruction calls `unregisterEvents` before the framework teardown.
 */
package com.sd.tongzhuo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.common.util.PageNameUtil;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public boolean userVisible;
    public boolean activityCreated;
    public boolean dataLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means the subclass has no layout, so Fragment's default view creation
        // is used instead; inflating with a null parent leaves the root unattached to `container`.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag must be set before `lazyLoad`, or the gate in `tryLoadData` would reject this
        // call.
        activityCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // If this hint arrives before the activity exists, `lazyLoad` returns false here and
        // `onActivityCreated` retries it later.
        lazyLoad();
        onUserVisibleChanged(isVisibleToUser);
    }

    public void onUserVisibleChanged(boolean isVisible) {

    }

    public boolean lazyLoad() {
        return tryLoadData(false);
    }

    // Loads data once the fragment is visible and its activity exists; force reloads it again.
    public boolean tryLoadData(boolean force) {
        // Example: a true hint comes first while `activityCreated` is false, so this returns
        // false; `onActivityCreated` then passes all checks, loads and sets `dataLoaded`; a later
        // true hint is skipped unless `force` is true.
        if (userVisible && activityCreated && (!dataLoaded || force)) {
            loadData();
            dataLoaded = true;
            return true;
        }

        return false;
    }

    public abstract void initView(View rootView);

    public abstract void loadData();

    public abstract int getLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageNameUtil.getPageName(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageNameUtil.getPageName(this));
    }

    @Override
    public void onDestroy() {
        // Subclass listeners are removed before the framework destroys the fragment.
        unregisterEvents();
        super.onDestroy();
    }

    public abstract void unregisterEvents();

}
