/*
 * Shows the feedback layout with its view model but adds no behavior: the setup hooks are empty,
 * clicks reaching the listener are only recorded by Tracker, and the toolbar is returned as the
 * immersion-bar view.
 */
package com.calvatec.app.profile.activity;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseMVActivity;
import com.calvatec.app.databinding.ActivityFeedbackBinding;
import com.calvatec.app.profile.viewmodel.FeedbackViewModel;

public class EmptyActivity extends BaseMVActivity<FeedbackViewModel, ActivityFeedbackBinding> implements View.OnClickListener {
    @Override
    public void initView() {
    }

    @Override
    public void initObservable() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
    }

    @Override
    public View isImmersionBar() {
        return mViewBinding.toolbar;
    }
}
