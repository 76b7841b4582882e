/*
 * Shows one HistoryListTabFragment, built for the tab index taken from the launch intent, in a
 * full-screen activity with a transparent status bar. onCreate calls the router's injection first,
 * so tabIndex is set before the fragment is created. The activity closes itself if no fragment can
 * be made.
 */
package com.calvatec.app.list.activity

import android.os.Bundle
import app.ui.AppRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.base.BaseSimpleActivity
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityNewListAndHistoryBinding
import com.calvatec.app.list.fragment.HistoryListTabFragment

@Route(path = "/user/watched_history")
class HistoryListNewActivity : BaseSimpleActivity<ActivityNewListAndHistoryBinding>() {
    @JvmField
    var tabIndex: Int = 0

    private var tabFragment: HistoryListTabFragment? = null
    override fun initView() {
        val fragment = HistoryListTabFragment.newInstance(tabIndex)
        tabFragment = fragment
        // If newInstance returns null, the activity finishes instead of showing an empty
        // container.
        if(fragment != null) {
            // commitAllowingStateLoss avoids an exception when state has already been saved, but
            // the replacement can then be lost on restore.
            supportFragmentManager.beginTransaction().replace(
                R.id.flContent,
                fragment
            ).commitAllowingStateLoss()
        }
        else finish()
    }

    override fun isOnCreateSetImmersionBar(): Boolean {
        return true
    }

    override fun onError(errorInfo: Throwable) {}

    override fun setImmersionBar() {
        // reset() clears earlier bar settings before applying light status-bar text, a transparent
        // status bar and a 90%-opaque black navigation bar.
        ImmersionBar.with(mActivity).reset()
            .statusBarDarkFont(false, 1.0f)
            .transparentStatusBar()
            .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The router's injection reads "tagindex" before super.onCreate builds the tabs (initView).
        AppRouter.inject(this)
        super.onCreate(savedInstanceState)

        // This runs after the view is built, so it only updates the field, not the fragment
        // already created, and it falls back to 0 rather than to the injected value.
        tabIndex = intent.getIntExtra("tagindex", 0)
    }
}
