/*
 * Shows two TransactionFragment pages, constructed with 0 and 1, in a ViewPager2 and keeps the
 * toolbar's tag selection in step with the visible page in both directions. The starting page
 * comes from the "tagindex" intent extra. A toolbar tap sets the pager's current item, and a swipe
 * moves the toolbar selection through the page-change callback.
 */
package com.calvatec.app.profile.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R
import com.valvazo.base.base.BaseSimpleActivity
import com.calvatec.app.databinding.ActivityTransactionViewPageBinding
import com.calvatec.app.profile.fragment.TransactionFragment

@Route(path = "/user/wallet/history")
class TransactionPageActivity : BaseSimpleActivity<ActivityTransactionViewPageBinding>() {
    @JvmField
    @Autowired(name = "tagindex")
    var tagIndex: Int = 0
    inner class ViewPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * The adapter creates both fragments once and hands them out by position. Position 0 maps
         * to TransactionFragment(0) and position 1 to TransactionFragment(1).
         */
        private val fragments = listOf(
            TransactionFragment(0),
            TransactionFragment(1)
        )
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
    override fun initView() {
        // Reads the extra straight from the intent, overwriting any injected value. A missing
        // extra gives 0.
        tagIndex = intent.getIntExtra("tagindex", 0)
        mViewBinding.toolbar.setTagSelect(tagIndex)
        mViewBinding.viewPager2.adapter = ViewPageAdapter(this)
        mViewBinding.toolbar.setToolbarTagListener { mViewBinding.viewPager2.currentItem = it }
        // Set after the adapter is attached so the requested page exists when it is selected.
        mViewBinding.viewPager2.currentItem = tagIndex
        mViewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mViewBinding.toolbar.setTagSelect(position)
            }
        })
    }

    override fun onError(errorInfo: Throwable?) {
    }

    override fun isOnCreateSetImmersionBar(): Boolean {
        return true
    }

    override fun setImmersionBar() {
        // Light status-bar icons over a transparent status bar, with a black navigation bar at 0.9
        // alpha.
        ImmersionBar.with(mActivity).reset().statusBarDarkFont(false,1.0f).transparentStatusBar()
            .navigationBarColor(R.color.black, 0.9f).init()
    }
}
