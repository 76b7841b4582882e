/*
 * Base activity for Compose pages without a view model, built on FragmentActivity. onCreate runs
 * super first and then lays the window out edge to edge, with a transparent status bar and a dark
 * grey navigation bar. Next it fills page info and jump infos from saved state or intent extras if
 * neither is set yet, and sets the content last. Both values live in MutableState holders that are read and
 * written through value. Both are also saved to the bundle, so recreation restores them together.
 */
package com.valvazo.base.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import com.valvazo.common.util.LocaleManager
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.util.PageInfoHelper
import unnamed.PageInfoProvider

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
     * Created with mutableStateOf(null), so both values start out null until they are restored, parsed or set
     * through the setters.
     */
    private val pageJumpInfosState: MutableState<PageJumpInfos?> = mutableStateOf(null)
    private val pageInfoState: MutableState<PageInfoData?> = mutableStateOf(null)

    final override fun getPageInfo(): PageInfoData? = pageInfoState.value

    final override fun getJumpInfos(): PageJumpInfos? = pageJumpInfosState.value

    final override fun getPageJumpInfos(): PageJumpInfos? = getJumpInfos()

    final override fun setPageInfo(data: PageInfoData?) {
        pageInfoState.value = data
    }

    final override fun setPageJumpInfos(infos: PageJumpInfos?) {
        pageJumpInfosState.value = infos
    }

    @Composable
    abstract fun renderContent()

    final override fun attachBaseContext(newBase: Context) {
        val newConfig = Configuration()
        newConfig.setLocale(LocaleManager.getLocale(null))
        // 创建 config 更新后的 Context
        val modifiedContext: Context = newBase.createConfigurationContext(newConfig)

        super.attachBaseContext(modifiedContext) // 传入 modifiedContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 按系统版本配置系统栏：一侧透明，另一侧为深灰色 rgb(21, 21, 21)
        // Color.rgb(21, 21, 21) packs to 0xFF151515, which is fully opaque; both bars count as dark.
        val navigationBarColor = Color.rgb(21, 21, 21)
        enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(navigationBarColor))

        // Restoring happens only while both values are still null, so values already set before
        // this point are kept.
        if (getPageInfo() == null && getJumpInfos() == null) {
            // When the jump-info key is present, both entries are read back from the bundle rather
            // than from the intent.
            if (savedInstanceState?.containsKey(EXTRA_PAGE_JUMP_INFOS) == true) {
                setPageJumpInfos(
                    BundleCompat.getSerializable(savedInstanceState, EXTRA_PAGE_JUMP_INFOS, PageJumpInfos::class.java),
                )
                setPageInfo(
                    BundleCompat.getSerializable(savedInstanceState, EXTRA_PAGE_INFO, PageInfoData::class.java)
                )
            } else {
                parsePageExtras(intent.extras)
            }
        }

        // The content is set last, after the window styling and page data are in place.
        setContent { renderContent() }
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

    // The jump infos the opening page stored under the intent's pageInfoJumpKey
    private fun parsePageExtras(extras: Bundle?) {
        val key = extras?.getInt("pageInfoJumpKey", 0) ?: 0
        if (key != 0) {
            setPageJumpInfos(PageInfoHelper.getInfo(key))
        }
    }


}
