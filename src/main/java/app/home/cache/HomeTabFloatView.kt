/*
 * Manages a floating category-tab panel added to a given container, with a blurred background, a
 * vertical list of CategoryTag items and a delete button. createTabView must run first: it
 * inflates the panel and builds the adapter and list, and until then refreshTabView, setTabData
 * and removeTabView do nothing. refreshTabView re-adds the panel on top and nudges the list.
 * release detaches the panel and drops every reference.
 */
package app.home.cache

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.BlurUtil
import com.valvazo.playhouse.model.entity.CategoryTag
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.HomeTabFloatItemAdapter
import eightbitlab.com.blurview.BlurView

 class HomeTabFloatView(private val rootContainer: ViewGroup) {
    private var tabView: View? = null
    private var tabList: RecyclerView? = null
    private var tabAdapter: HomeTabFloatItemAdapter? = null

    /**
     * Always false, so the blur is always shown and the flVivoCover view is always hidden.
     */
    val isBlurHidden: Boolean
        get() = false

    fun getTabAdapter(): HomeTabFloatItemAdapter? {
        return tabAdapter
    }

    fun refreshTabView() {
        val view = tabView
        if (view != null) {
            rootContainer.removeView(view)
            rootContainer.addView(view)
            val recyclerView = tabList
            // Posted so the nudge runs after the list has been attached again.
            recyclerView?.post { animateBounce(this) }
        }
    }

    fun removeTabView() {
        if (tabView != null) {
            rootContainer.removeView(tabView)
        }
    }

    fun setTabData(data: MutableList<Any>) {
        // Items that are not CategoryTag are dropped before the adapter receives them.
        tabAdapter?.replaceItems(data.filterIsInstance<CategoryTag>())
    }

    /**
     * Detaches the panel from whatever parent it has, not only rootContainer, then clears the
     * click listener and the adapter link.
     */
    fun release() {
        tabView?.let { view ->
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        tabAdapter?.setOnItemClickListener(null)
        tabList?.adapter = null
        tabAdapter = null
        tabList = null
        tabView = null
    }

    fun createTabView() {
        tabView = LayoutInflater.from(rootContainer.context)
            .inflate(R.layout.float_home_tab_view, null)
        tabView?.let { view ->
            val blurBgView = view.findViewById<BlurView>(R.id.bgBlur)
            blurBgView.visibility = if (isBlurHidden) View.GONE else View.VISIBLE
            // The blur samples the current activity's content view; if there is no current
            // activity, the blur stays visible but is never set up.
            ActivityManager.getInstance().currentActivity?.findViewById<ViewGroup>(android.R.id.content)
                ?.let { group ->
                    blurBgView.setupWith(
                        group,
                        BlurUtil.algorithm
                    ).setBlurRadius(15f).setBlurAutoUpdate(true).setOverlayColor(
                        Color.argb(70, 0, 0, 0)
                    )
                }
            view.findViewById<FrameLayout>(R.id.flVivoCover).visibility =
                if (isBlurHidden) View.VISIBLE else View.GONE
        }
        tabAdapter = HomeTabFloatItemAdapter()
        tabList = tabView?.findViewById<RecyclerView>(R.id.rvTabList)
        tabList?.let { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.rootView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = tabAdapter
        }
        tabView?.findViewById<ImageView>(R.id.ivDelete)
            ?.let { imageView ->
                imageView.setOnClickListener { view ->
                    Tracker.onClick(view)
                    // Only detaches the panel; the panel and adapter remain, so refreshTabView can
                    // add it back.
                    removeTabView()
                }
            }
    }

    companion object {
        // 列表先偏移 1px，50ms 后复位
        private fun animateBounce(floatView: HomeTabFloatView) {
            floatView.tabList?.translationY = 1f
            // tabList is read again after the 50 ms delay, so if release has run in the meantime,
            // the reset does nothing.
            floatView.tabList?.postDelayed({
                restoreTranslation(floatView)
            }, 50)
        }

        private fun restoreTranslation(floatView: HomeTabFloatView) {
            floatView.tabList?.translationY = 0f
        }
    }
}
