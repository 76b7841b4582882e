/*
 * Hosts a tab bar whose tabs come from a string array and shows one child list fragment per tab in
 * the content frame, swapping them with hide and show instead of replacing them. onCreate reads
 * the starting tab position from the arguments and loads the tab font. initView then reads the
 * titles, builds the tabs through setupTabs and sets the tab spacing after layout. Selecting a tab
 * recolours the tab texts and calls showTab. showTab reuses a fragment from the map or one the
 * child manager already holds under that tag, and otherwise creates a new one. refreshFragments
 * asks each added tab fragment to reload its data.
 */
package com.calvatec.app.list.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.tabs.TabLayout
import com.valvazo.base.base.BaseSimpleFragment
import com.valvazo.common.util.AppUtils
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHistoryMylistViewBinding
import com.calvatec.app.list.activity.HistoryListNewActivity
import toast.ToastUtil

/**
 * History & My List 主页面列表容器
 */
class HistoryListTabFragment : BaseSimpleFragment<FragmentHistoryMylistViewBinding>() {
    companion object Factory {
        /**
         * Stores the starting tab position under "index", which onCreate reads back into
         * selectedIndex.
         */
        fun newInstance(index: Int): HistoryListTabFragment {
            val fragment = HistoryListTabFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Tab fragments keyed by tab title; showTab fills it both with fragments it creates and with
     * fragments the child manager kept under that title as tag.
     */
    private val fragments = mutableMapOf<String, Fragment>()
    private var titles: Array<String>? = null
    /**
     * Position in titles of the first selected tab; setupTabs reads titles at this position with
     * get, so it must be within the array's bounds.
     */
    private var selectedIndex = 0
    /**
     * Null until the first showTab, which uses that to tell a fresh start (including recreation)
     * from a later tab switch.
     */
    private var currentFragment: Fragment? = null
    private var typeface: Typeface? = null
    private val binding get() = viewBinding as FragmentHistoryMylistViewBinding?

    override fun onError(errorInfo: Throwable?) {
    }

    /**
     * Each tab gets its own TextView so that colour and font can be set; the selected tab's text
     * is white and the others use color_80FFFFFF.
     */
    private fun setupTabs() {
        binding?.tlTabLayout?.removeAllTabs()
        titles?.forEachIndexed { index, title ->
            val tab = binding?.tlTabLayout?.newTab()
            val customTab = TextView(activity).apply {
                text = title
                textSize = 16f
                activity?.let {
                    val color = if (index == selectedIndex) {
                        it.getColor(R.color.white)
                    } else {
                        it.getColor(R.color.color_80FFFFFF)
                    }
                    setTextColor(color)
                }
                this@HistoryListTabFragment.typeface?.let { setTypeface(it) }
            }
            tab?.customView = customTab
            tab?.let {
                // Selection here happens before the listener below is attached, so no callback
                // fires, which is why the first fragment is shown explicitly at the end.
                binding?.tlTabLayout?.addTab(it, index == selectedIndex)
            }
        }

        // The non-null assertion holds when called from initView, which returns early if the tab
        // layout is missing.
        binding!!.tlTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab?.customView as? TextView
                if (customView != null) {
                    customView.setTextColor(activity?.getColor(R.color.white) ?: 0)
                    // The tab's text is used as the key, so it has to match an entry in titles
                    // exactly.
                    showTab(customView.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView as? TextView
                customView?.setTextColor(activity?.getColor(R.color.color_80FFFFFF) ?: 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // When titles is null the key is empty, showTab finds no index and nothing is shown.
        showTab(titles?.get(selectedIndex) ?: "")
    }

    fun loadFont() {
        // Uses the application context, so loading does not depend on the fragment being attached;
        // a null result leaves tabs in the default font.
        typeface = ResourcesCompat.getFont(AppUtils.getAppContext(), R.font.syh_heavy)
    }

    fun showTab(tabKey: String) {
        // A key missing from titles, or titles being null, gives -1 and makes the call a no-op.
        val index = titles?.indexOf(tabKey) ?: -1
        if (index != -1) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()

            // Checks the map first, then the child manager, so a fragment restored after
            // recreation is reused and cached rather than added a second time.
            val fragment = fragments[tabKey]
                ?: fragmentManager.findFragmentByTag(tabKey)?.also { fragments[tabKey] = it }
            if (currentFragment == null) {
                // Tab fragments brought back by the manager after recreation are hidden unless selected
                fragmentManager.fragments.forEach {
                    if (it != fragment && titles?.contains(it.tag) == true) transaction.hide(it)
                }
            }
            if (fragment == null) {
                // fragment为空时
                val newFragment = HistoryAndListFragment.newInstance(index)

                // 首次加载时，需要隐藏当前显示的fragment，并显示新的fragment
                currentFragment?.let { transaction.hide(it) }
                // The title is used as tag so that findFragmentByTag can find it again in showTab
                // and refreshFragments.
                transaction.add(R.id.flContent, newFragment, tabKey)
                transaction.show(newFragment)
                // commitAllowingStateLoss also runs after the state is saved; in that case the
                // change may not survive recreation.
                transaction.commitAllowingStateLoss()

                currentFragment = newFragment
                fragments[tabKey] = newFragment
            } else {
                // 只有当新的fragment与当前显示的不同时才进行隐藏和显示操作
                if (currentFragment != fragment) {
                    currentFragment?.let { transaction.hide(it) }

                    // 添加新的fragment到布局中，如果已经在activity上attach了，则只用重新show就好，无需重复add
                    if (!fragment.isAdded) {
                        transaction.add(R.id.flContent, fragment, tabKey)
                    }

                    transaction.show(fragment)
                    transaction.commitAllowingStateLoss()

                    currentFragment = fragment
                }
            }
        }
    }

    /**
     * Only fragments found by tag that are still added get refreshed; with null titles the loop
     * returns at once.
     */
    fun refreshFragments() {
        if (!isAdded) return
        for (key in titles ?: return) {
            val fragment = childFragmentManager.findFragmentByTag(key) as? HistoryAndListFragment
            if (fragment != null && fragment.isAdded) {
                fragment.refreshData()
            }
        }
    }

    /**
     * Example: 9dp at a density of 2.0 gives 18px on each side, so neighbouring tabs are 36px
     * apart.
     */
    private fun setTabMargins(tabLayout: TabLayout, marginInDp: Int) {
        val tabGroup = tabLayout.getChildAt(0) as ViewGroup
        val marginInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginInDp.toFloat(),
            tabLayout.context.resources.displayMetrics
        ).toInt()

        for (i in 0 until tabGroup.childCount) {
            val tabItem = tabGroup.getChildAt(i)
            // Zero minimum width and padding let each tab size to its text, so the margins alone
            // set the spacing.
            tabItem.minimumWidth = 0
            val layoutParams = tabItem.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = marginInPx
            layoutParams.rightMargin = marginInPx
            tabItem.setPadding(0, 0, 0, 0)
            // Reassigning the layout params makes the view lay out again with the new margins.
            tabItem.layoutParams = layoutParams
            tabItem.invalidate()
        }
    }

    override fun initView() {
       // Any exception during setup is printed and its message is shown as a toast, so the screen
       // stays open with whatever was built.
       try {
        if (binding?.tlTabLayout == null) return
        // Order in this array defines tab positions, and so which position each
        // HistoryAndListFragment receives.
        titles = activity?.resources?.getStringArray(R.array.list_tltle_array)
        binding?.ivBack?.setOnClickListener {
            Tracker.onClick(it)
            val activity = activity
            if (activity is HistoryListNewActivity) {
                activity.finish()
            }
        }
        setupTabs()

        binding?.tlTabLayout?.apply {
            // Posted so that it runs after the tab views are laid out, because setTabMargins walks
            // the tab strip's children.
            post {
                // 默认 9dp 间距
                binding?.tlTabLayout?.let { setTabMargins(it, 9) }
            }
        }

        val a = activity
        // The back button only appears when the host is HistoryListNewActivity, the same check the
        // click handler makes before finishing.
        binding?.ivBack?.visibility = if (a is HistoryListNewActivity) View.VISIBLE else View.GONE
           }catch (e:Exception)
       {
           e.printStackTrace()
           ToastUtil.show(e.message)

       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt gives 0 when the key is absent, so the first tab is the default.
            selectedIndex = it.getInt("index")
        }
        // setupTabs applies the typeface only when it is non-null; tabs built while it is still
        // null keep the default font.
        loadFont()
    }
}
