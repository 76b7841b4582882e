/*
 * Base activity for Compose pages without a view model, built on FragmentActivity. onCreate runs
 * super first and then lays the window out edge to edge, with a transparent status bar and a dark
 * grey navigation bar. Next it fills page info and jump infos from saved state or intent extras if
 * neither is set yet, and sets the content last. Both values live in yh5 holders that are read and
 * written through value. Both are also saved to the bundle, so recreation restores them together.
 */
package com.valvazo.base.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.k
import androidx.fragment.app.FragmentActivity
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import unnamed.FeatureToggle
import unnamed.PageInfoProvider
import unnamed.b92
import unnamed.c92
import unnamed.d92
import unnamed.e92
import unnamed.f92
import unnamed.g92
import unnamed.g97
import unnamed.i91
import unnamed.k71
import unnamed.pv9
import unnamed.ue0
import unnamed.v78
import unnamed.yh5

abstract class BaseComposeActivityV2 : FragmentActivity(), PageInfoProvider {
    companion object {
        /**
         * These keys are used on both the save and the restore side; onCreate checks only the
         * jump-info key before reading both entries.
         */
        private const val EXTRA_PAGE_JUMP_INFOS = "baseComposeV2PageJumpInfo"
        private const val EXTRA_PAGE_INFO = "baseComposeV2PageInfo"
    }

    /**
     * Created with k.h(null), so both values start out null until they are restored, parsed or set
     * through the setters.
     */
    private val pageJumpInfosState: yh5<PageJumpInfos?> = k.h(null)
    private val pageInfoState: yh5<PageInfoData?> = k.h(null)

    final override fun getPageInfo(): PageInfoData? = pageInfoState.value

    final override fun getJumpInfos(): PageJumpInfos? = pageJumpInfosState.value

    final override fun getPageJumpInfos(): PageJumpInfos? = getJumpInfos()

    final override fun setPageInfo(data: PageInfoData?) {
        pageInfoState.value = data
    }

    final override fun setPageJumpInfos(infos: PageJumpInfos?) {
        pageJumpInfosState.value = infos
    }

    abstract fun renderContent(content: i91, flags: Int): Unit

    final override fun attachBaseContext(newBase: Context) {
        val newConfig = Configuration()
        newConfig.setLocale(FeatureToggle.getAppLocale(null))
        // 创建 config 更新后的 Context
        val modifiedContext: Context = newBase.createConfigurationContext(newConfig)

        super.attachBaseContext(modifiedContext) // 传入 modifiedContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 按系统版本配置系统栏：一侧透明，另一侧为深灰色 rgb(21, 21, 21)
        val statusBarDetector = g97(29)
        // The status bar gets 0 for both colour arguments, while the navigation bar below gets the
        // same grey twice.
        val statusBarStyle = v78(0, 0, statusBarDetector)
        // Color.rgb(21, 21, 21) packs to 0xFF151515, which is fully opaque.
        val navigationBarColor = Color.rgb(21, 21, 21)
        val navigationBarDetector = g97(29)
        val navigationBarStyle = v78(navigationBarColor, navigationBarColor, navigationBarDetector)
        val decorView: View = window.decorView
        val statusBarResources: Resources = decorView.resources
        statusBarDetector.invoke(statusBarResources)
        val statusBarIsDark = true
        val navigationBarResources: Resources = decorView.resources
        navigationBarDetector.invoke(navigationBarResources)
        val navigationBarIsDark = true
        // The helper is chosen once and cached in the shared b92.a, so later activities skip the
        // SDK checks.
        var edgeToEdge: c92? = b92.a
        if (edgeToEdge == null) {
            val sdkInt = Build.VERSION.SDK_INT
            // The highest matching level wins: SDK 33 fails the 35 check and gets f92, SDK 29 gets
            // e92, and anything below 28 gets c92.
            edgeToEdge = if (sdkInt >= 35) {
                g92()
            } else if (sdkInt >= 30) {
                f92()
            } else if (sdkInt >= 29) {
                e92()
            } else if (sdkInt >= 28) {
                d92()
            } else {
                c92()
            }
            b92.a = edgeToEdge
        }
        // Applies both bar styles and the dark flags to this window and decor view; a(window) then
        // runs as a second step on the same window.
        edgeToEdge.b(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        edgeToEdge.a(window)

        // Restoring happens only while both values are still null, so values already set before
        // this point are kept.
        if (getPageInfo() == null && getJumpInfos() == null) {
            // When the jump-info key is present, both entries are read back from the bundle rather
            // than from the intent.
            if (savedInstanceState?.containsKey(EXTRA_PAGE_JUMP_INFOS) == true) {
                setPageJumpInfos(
                    pv9.y(savedInstanceState, EXTRA_PAGE_JUMP_INFOS, PageJumpInfos::class.java),
                )
                setPageInfo(
                    pv9.y(savedInstanceState, EXTRA_PAGE_INFO, PageInfoData::class.java)
                )
            } else {
                parsePageExtras(intent.extras)
            }
        }

        // The content is set last, after the window styling and page data are in place.
        k71.a(this, androidx.compose.runtime.internal.a(834003207, ue0(this, 0), true))
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Page info is cleared before parsing so a value from the previous intent does not outlive
        // it; the jump infos are not cleared here.
        setPageInfo(null)
        parsePageExtras(intent.extras)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Either value may be null when it is saved.
        outState.putSerializable(EXTRA_PAGE_JUMP_INFOS, getJumpInfos())
        outState.putSerializable(EXTRA_PAGE_INFO, getPageInfo())
        super.onSaveInstanceState(outState)
    }

    override fun getPageName(): String {
        val pageInfo: PageInfoData? = getPageInfo()
        // Returns an empty string when there is no page info or no name.
        return pageInfo?.pageName ?: ""
    }


}
