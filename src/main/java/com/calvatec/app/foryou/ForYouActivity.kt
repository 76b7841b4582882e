/*
 * Shows a ShortVideoFragment feed full screen under a back button that closes the page, with a
 * transparent status bar and light status-bar icons. initView wires the back button, then adds the
 * fragment once under a fixed tag into the flForyou container. If a fragment with that tag is
 * already attached, for example after the fragment manager restores it on recreation, setup stops
 * there so the feed is not added twice.
 */
package com.calvatec.app.foryou

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R
import com.valvazo.base.base.BaseKTSimpleActivity
import com.valvazo.playhouse.model.entity.PageDictionary
import com.calvatec.app.R as AppR
import com.calvatec.app.databinding.ActivityForyouBinding
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.galrabex.androidktx.core.expandClickArea

/**
 * ForYou 专用页面：顶部返回按钮 + ShortVideoFragment 视频流。
 */
@Route(path = "/app/foryou")
class ForYouActivity : BaseKTSimpleActivity<ActivityForyouBinding>() {

    private val fragmentTag = "ForYou"

    override fun getLayoutId() = AppR.layout.activity_foryou

    override fun setImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .navigationBarColor(R.color.black, 0.9f)
            .init()
    }

    override fun initView() {
        binding.ivBack.expandClickArea(ConvertUtils.dp2px(10f))
        binding.ivBack.setOnClickListener {
            finish()
        }

        val existing = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (existing != null && existing.isAdded) return

        val fragment = ShortVideoFragment.newInstance(
            origin = "Home",
            sid = "",
            detailData = "",
            targetIndex = 0,
            fromName = "for_you"
        )
        addFragment(fragment)
        fragment.setForYou(false)
        // commitAllowingStateLoss lets the add go ahead after the activity state is saved, where
        // commit would throw; that add is then not part of the saved state.
        supportFragmentManager.beginTransaction()
            .add(AppR.id.flForyou, fragment, fragmentTag)
            .commitAllowingStateLoss()
    }

    override fun onError(errorInfo: Throwable) {}

    override fun getPageName() = PageDictionary.FOR_YOU.value
}
