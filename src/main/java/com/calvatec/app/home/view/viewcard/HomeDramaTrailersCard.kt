/*
 * Shows a horizontal row of upcoming dramas on the home list: it reports each cover's exposure
 * once half of it is visible, saves and restores the row's scroll position through an optional
 * state store, and handles cover and remind taps. createCard must run first, because it finds the
 * views and builds the layout manager, adapter and visibility tracker. Until then, every other
 * call finds null fields and does nothing. Each bind then runs bindCard, which calls bindData and
 * restores the scroll position, and release writes the position back to the store.
 */
package com.calvatec.app.home.view.viewcard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import app.home.cache.TrailerCache.TrailerRegistry
import app.ui.AppRouter
import toast.ToastUtil
import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.view.adpter.HomeDramaTrailersItemAdapter
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import preorder.PreorderEligibilityChecker

/**
 * @desc 短剧预告卡片
 */
class HomeDramaTrailersCard : CardContract {
    /**
     * Starts at -1 and is updated by both createCard and bindCard, so matchesItem compares against
     * the latest bind.
     */
    private var rowView: View? = null
    private var position: Int = -1
    private var recyclerView: RecyclerView? = null
    private var adapter: HomeDramaTrailersItemAdapter? = null
    private var visibilityTracker: ItemVisibilityTracker? = null
    private var cards: Cards? = null
    private var titleView: TextView? = null
    private var stateCache: CardContract.CardStateStore? = null
    /**
     * An empty key means bindCard has not run yet, and release then skips saving.
     */
    private var stateKey: String = ""
    /**
     * The store's token captured at bind time, or Int.MIN_VALUE when there is no store.
     */
    private var stateHash: Int = Int.MIN_VALUE
    private var rowTitle: String = ""
    private var clickListener: CardContract.PreorderJumpListener? = null
    private var exposureListener: CardContract.ExposureListener? = null

    /** The activity the row shows in: under Hilt the row's context is the fragment's wrapper of it. */
    private val hostActivity get() = ActivityUtils.getActivityByContext(rowView?.context)

    override fun bindCard(data: Cards, position: Int, rowTitle: String, id: String, pageSeq: Int) {
        this.position = position
        this.rowTitle = rowTitle
        // The key combines the page sequence, a fixed 13, the row id and the title, so rows on
        // different pages or with different ids keep separate scroll states.
        this.stateKey = CardContract.CardStateStore.buildKey(pageSeq, 13, id, rowTitle)
        this.stateHash = stateCache?.getStateToken() ?: Int.MIN_VALUE
        // 设置类型
        adapter?.setType(rowTitle)
        // The new list is set before the saved layout state is applied, so the position is
        // restored against the items that will be shown.
        bindData(data)
        val saved = stateCache?.restoreState(stateKey)
        if (saved != null) {
            recyclerView?.layoutManager?.onRestoreInstanceState(saved)
        } else {
            // With no store or no saved state the list returns to its start.
            recyclerView?.scrollToPosition(0)
        }

    }


    /**
     * A null or empty drama list hides the title; for example, size 0 hides it and size 3 shows
     * data.title.
     */
    override fun bindData(data: Cards) {
        cards = data
        // 标题
        if ((data.dramas?.size ?: 0) > 0) {
            titleView?.text = data.title
            titleView?.isVisible = true
        } else {
            titleView?.isVisible = false
        }
        // 重置可见性追踪，确保rebind后能重新触发曝光
        visibilityTracker?.reset()
        // The tracker is reset before the new list is set, so covers that were already counted
        // report exposure again after a rebind.
        adapter?.setDramas(data.dramas)
    }

    override fun checkVisibilityNow() {
        visibilityTracker?.checkNow()
    }

    /**
     * Saves only if the card was bound and the store's token still equals the one captured in
     * bindCard. For example, token 5 at bind and 6 now means nothing is written.
     */
    override fun release() {
        if (stateKey.isEmpty()) {
            return
        }
        val cache = stateCache ?: return
        if (stateHash != cache.getStateToken()) {
            return
        }
        cache.saveState(stateKey, recyclerView?.layoutManager?.onSaveInstanceState())
    }


    override fun setStateStore(stateStore: CardContract.CardStateStore?) {
        this.stateCache = stateStore
    }

    override fun setExposureListener(listener: CardContract.ExposureListener?) {
        this.exposureListener = listener
    }

    /**
     * The index comes from the visibility tracker. A missing adapter or an index with no drama
     * reports nothing, and the card's title and type go with each report.
     */
    private fun reportItemExposure(position: Int) {
        val adapter = this.adapter ?: return
        val dramas = adapter.getDrama(position) ?: return
        exposureListener?.onCoverExposure(dramas, null, cards?.title, cards?.type)
    }

    /**
     * Wires this card to its row view and returns itself, so the caller gets the CardContract to
     * bind later.
     */
    fun createCard(itemView: View, position: Int, rowTitle: String, rowId: String, pageSeq: Int): CardContract {
        this.position = position
        this.rowView = itemView
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_item)
        this.recyclerView = recyclerView
        val layoutManager = object : LinearLayoutManager(itemView.context) {
            // The row never scrolls vertically; only horizontal scrolling is allowed.
            override fun canScrollVertically(): Boolean = false
        }.apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Zero add and change durations make items appear at once when the list is replaced or an
        // item is refreshed.
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        this.rowTitle = rowTitle
        adapter = HomeDramaTrailersItemAdapter(itemView.context, rowTitle)
        recyclerView.adapter = adapter
        // Keeps up to 10 off-screen item views ready, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(10)
        // item可见性追踪，可见超过一半时上报曝光
        visibilityTracker = recyclerView.addItemVisibilityTracker(0.5f) { index, fraction ->
            reportItemExposure(index)
        }
        adapter?.setCoverClickListener(object : HomeDramaTrailersItemAdapter.CoverClickListener {
            override fun onClick(bean: Dramas) {
                val dramaId = bean.dramaId
                // Taps are ignored unless the row's context resolves to a FragmentActivity.
                val context = hostActivity ?: return
                if (context is FragmentActivity) {
                    // 可预约时跳转预约详情，否则打开预告详情页
                    PreorderEligibilityChecker.checkEligibility(dramaId) { isEligible ->
                        val ctx = hostActivity ?: return@checkEligibility
                        if (ctx is FragmentActivity) {
                            if(isEligible){
                                // When the drama is eligible, the jump goes to the listener with
                                // the "coming_soon" source, and a click event is sent for this
                                // row's title.
                                clickListener?.jumpToPreorderDetail(dramaId, bean, "coming_soon", null, cards?.title, cards?.type)
                                ClickEventUtil.sendClickVideoEvent(dramaId,
                                    ViewExposureEventParams.tagName, this@HomeDramaTrailersCard.rowTitle,
                                    DramasUtil.createDramaCategoryStr(bean.tags),
                                    "home_list", "no", true
                                )
                            }else{
                                ctx.supportFragmentManager
                                // When the drama is not eligible, the trailer info route opens
                                // with the drama id and isFromAi set to false.
                                AppRouter.navigate("/content/drama/trailer_info",
                                    Bundle().apply {
                                        putString("dramaId", dramaId)
                                        putBoolean("isFromAi", false)
                                })

                            }

                        }
                    }

                }

            }

        })

        adapter?.setRemindClickListener(object : HomeDramaTrailersItemAdapter.RemindClickListener{
            override fun onClick(bean: Dramas, position: Int) {
                // 检查是否已预约
                val isReserved = TrailerRegistry.contains(bean.dramaId)
                
                if(!isReserved){
                    // Adding a reservation only happens with a HomeActivity host and an enabled
                    // notification permission. If permission is not enabled but shouldJump is set,
                    // a hint toast appears and the system notification settings open.
                    if(hostActivity is HomeActivity){
                        (hostActivity as HomeActivity).requestNotificationPermission { isEnabled, shouldJump ->
                            if(isEnabled){
                                // 添加到预约缓存
                                TrailerRegistry.add(bean.dramaId)
                                // 刷新UI
                                adapter?.notifyItemChanged(position)
                                ToastUtil.show(rowView?.context?.resources?.getString(R.string.drama_reserved_success_tips))
                            }else if(shouldJump){
                                ToastUtil.show(rowView?.context?.resources?.getString(R.string.turn_on_notification_tips))
                                hostActivity?.let { AppUtils.jumpSystemSetNotification(it as HomeActivity) }
                            }
                        }
                    }
                }else{
                    // 从预约缓存中移除
                    TrailerRegistry.remove(bean.dramaId)
                    // 刷新UI
                    adapter?.notifyItemChanged(position)
                    ToastUtil.show(rowView?.resources?.getString(R.string.remove_reserved_tips))
                }
                
                // 发送remind me事件
                ClickEventUtil.sendClickRemindMeEvent(
                    dramaId = bean.dramaId,
                    remindFrom = "homepage_comingsoon",
                    remindStatus = if (isReserved) "1" else "0"
                )
            }

        })

        // The title view is found last, so bindData before createCard leaves the title untouched.
        titleView = itemView.findViewById(R.id.tvTitle)
        return this
    }

    override fun setPreorderListener(listener: CardContract.PreorderJumpListener?) {
        this.clickListener = listener
    }

    /**
     * Activity and visibility changes are ignored by this card.
     */
    override fun setActive(isActive: Boolean) {}

    override fun setVisible(isVisible: Boolean) {}

    /**
     * True only when both the view instance and the position match what was last set.
     */
    override fun matchesItem(itemView: View, position: Int): Boolean {
        return rowView == itemView && this.position == position
    }

}
