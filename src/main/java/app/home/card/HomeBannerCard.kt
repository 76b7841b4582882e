/*
 * Drives a home-screen banner pager. bindData loads dramas into the adapter, restores the cached
 * pager position and selects it, then starts or stops a 5-second auto-scroll depending on the item
 * count. Each selection caches the position and cover URL for the card id, posts blur data to the
 * registry, moves the indicator and sends an exposure event. release stops the timer and blocks
 * any further ticks.
 */
package app.home.card

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.home.cache.HomeBlurBinder
import com.valvazo.base.widget.CircleIndicatorView
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.home.view.adpter.HomeBannerViewPagerAdapter
import com.calvatec.app.home.view.viewcard.CardContract
import com.calvatec.app.home.viewmodel.data.BlurData
import com.galrabex.androidktx.core.setCurrentItemSlowly
import com.galrabex.androidktx.livedata.StateLiveData
import java.util.Timer
import java.util.TimerTask

class HomeBannerCard : CardContract {
    private var view: View? = null
    private var adapter: HomeBannerViewPagerAdapter? = null
    private var pager: ViewPager2? = null
    private var indicator: CircleIndicatorView? = null
    private var dramas: List<Dramas>? = null
    private var cardId: Int = 0
    private var autoScrollTimer: Timer? = null
    private val loadState = StateLiveData<List<Dramas>>()
    private val dataState = StateLiveData<Cards>()
    private var released = false
    /**
     * Stays -1 until bindData sets it, and the timer skips ticks while it is negative.
     */
    private var currentPosition : Int = -1

    /**
     * index is the real item index, used for the adapter and the indicator. viewPagerPosition is
     * the raw pager position, which is the one cached. Nothing happens unless index is below the
     * adapter's item count, so there is no effect when there is no adapter.
     */
    private fun selectItem(index: Int,viewPagerPosition : Int) {
        if ((adapter?.itemCount ?: 0) > index) {
            GlobalCacheUtil.getInstance().addHomeBannerPosition(cardId,viewPagerPosition)
            //设置当前的bannerItem模糊背景
            adapter?.getDramas(index)?.let { dramas ->
                HomeBlurBinder.BlurRegistry.get(HomeBlurBinder.BlurRegistry.getKey())?.postValue(BlurData(cardId,dramas.coverUrl))
                GlobalCacheUtil.getInstance().addBannerBluUrl(cardId, dramas.coverUrl.orEmpty())
            }
            // 更新指示器
            indicator?.setSelectedIndex(index)
            // 发送曝光事件
            adapter?.sendBannerExposure(index,viewPagerPosition, pager)
        }
    }

    override fun release() {
        released = true
        stopAutoScroll()
    }

    override fun matchesItem(itemView: View, position: Int): Boolean {
        return view == itemView
    }


    override fun setActive(active: Boolean) {
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun bindData(data: Cards) {
        this.dramas = data.dramas
        val size = dramas?.size ?: 0
        // Looping is on only for more than two dramas; one or two dramas show without looping or
        // auto-scroll.
        val loopEnabled = size > 2
        adapter?.setLoopEnabled(loopEnabled)
        adapter?.replaceData(data.dramas)

        indicator?.setDotCount(size)

        var index = GlobalCacheUtil.getInstance().getHomeBannerPosition(cardId)
        if (loopEnabled) {
            LogUtils.d("HomeBanner","cacheHomeBannerIndex:${index}")
            // Moves a small cached position far into the looped range: with size 5 and a cached 3,
            // the start is 3 + 200 = 203. A cached value of 10 or more is kept as it is.
            if (index < 10) {
                index += 40 * size
            }
        }
        try {
            LogUtils.d("HomeBanner","size:${size} cacheHomeBannerIndex:${index}")
            currentPosition = index
            pager?.setCurrentItem(index, false)
            // Falls back to real index 0 when there is no adapter.
            selectItem(adapter?.getRealPosition(index) ?: 0,index)
            // 多于两张时自动滚动
            if(loopEnabled){
                startAutoScroll()
            }else{
                stopAutoScroll()
            }
        }catch (e: Exception){
            // The exception is only printed. If one is thrown here, neither startAutoScroll nor
            // stopAutoScroll runs, so any earlier timer keeps going.
            e.printStackTrace()
        }
    }

    // 启动自动滚动
    private fun startAutoScroll() {
        // 取消之前的定时器
        autoScrollTimer?.cancel()
        // Cancelling first keeps repeated bindData calls from stacking timers.
        autoScrollTimer = null

        // The task runs first after 5000 ms and then every 5000 ms, on the timer's own thread.
        autoScrollTimer = Timer()
        autoScrollTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Page changes are posted to the pager's thread so that views are not touched from
                // the timer thread.
                pager?.post {
                    // Ticks before the first bind, or while the home tab is hidden, are dropped
                    // rather than queued.
                    if(currentPosition < 0 || !GlobalCacheUtil.getInstance().isShowingHomeTab()){
                        return@post
                    }
                    // Checked inside the posted block, so ticks already queued when release runs
                    // do nothing.
                    if(!released){
                        // Advances one page from the pager's current item and records it in
                        // currentPosition, so each tick moves on from the last.
                        currentPosition = (pager?.currentItem ?: currentPosition) + 1
                        pager?.setCurrentItemSlowly(currentPosition)
                    }
                }
            }
        }, 5000, 5000)
    }

    // 停止自动滚动
    private fun stopAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
    }


}
