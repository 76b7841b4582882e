/*
 * Builds a vertical single-column list of VIP products and attaches a visibility tracker that
 * hands the position of each item at least half on screen to the adapter's exposure reporting. The
 * adapter is constructed with this controller, which keeps scene, page index, listeners and
 * product id behind plain getters and setters. Data passes straight to the adapter, and getVipData
 * reads it back from the adapter's data. refreshStyle updates the enabled state, clears exposed
 * ids and resets the tracker before checking again.
 */
package app.vip.card

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvatec.app.R
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.databinding.ViewVipRecyclerviewCardBinding
import com.calvatec.app.util.IRechargeProductClickListener
import com.calvatec.app.util.IRechargeProductExposureListener
import com.calvatec.app.vip.VipListAdapter
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker

/**
 * newStyle is fixed at construction and picks between the two item layouts in initViews.
 */
class VipCardController(
    private val context: Context,
    private var scene: String,
    private val newStyle: Boolean
) {

    /**
     * Assigned in initViews, which is called from init, before any other method can use them.
     */
    private lateinit var vipRecyclerView: RecyclerView
    private lateinit var vipListAdapter: VipListAdapter
    private var visibilityTracker: ItemVisibilityTracker? = null

    private var pageIndex: String = "0"
    private var exposureListener: IRechargeProductExposureListener? = null
    private var clickListener: IRechargeProductClickListener? = null
    private var selectionListener: VipSelectionListener? = null
    private var productId: String? = null
    private var tag: String? = null

    init {
        initViews()
    }

    fun initViews() {
        vipRecyclerView = ViewVipRecyclerviewCardBinding.inflate(LayoutInflater.from(context)).rvVipList
        val layoutId = if (newStyle) {
            R.layout.item_sku_ui_new_vip_card
        } else {
            R.layout.item_new_vip_card
        }
        vipListAdapter = VipListAdapter(layoutId, this)
        // Unlike the coin grid, items are laid out one per row, top to bottom, not reversed.
        vipRecyclerView.layoutManager = LinearLayoutManager(vipRecyclerView.context, RecyclerView.VERTICAL, false)
        vipRecyclerView.adapter = vipListAdapter
        vipRecyclerView.itemAnimator?.addDuration = 0L
        // Items count as visible once half of them is on screen
        visibilityTracker = vipRecyclerView.addItemVisibilityTracker(
            0.5f,
            ::onVipItemVisible
        )
    }

    private fun onVipItemVisible(position: Int, fraction: Float) {
        // Only the position is forwarded; the fraction from the tracker is unused.
        vipListAdapter.reportExposureAt(position)
    }

    /**
     * A null list becomes an empty list, so the adapter always gets a non-null list.
     */
    fun setVipData(data: List<GoodItemBean>?) = vipListAdapter.setData(data ?: emptyList())

    fun getVipData(): List<GoodItemBean> = vipListAdapter.data

    fun refreshStyle(thirdPartyEnabled: Boolean) {
        vipListAdapter.setEnabledState(thirdPartyEnabled)
        // Exposed ids are cleared before the reset and checkNow, so items already on screen are
        // reported again right away rather than after the next scroll.
        vipListAdapter.clearExposedIds()
        visibilityTracker?.reset()
        visibilityTracker?.checkNow()
    }

    fun getVipRecyclerView(): RecyclerView = vipRecyclerView

    fun checkVisibility() {
        visibilityTracker?.checkNow()
    }

    fun refreshAdapter() = vipListAdapter.clearSelection()

    fun getScene(): String = scene

    fun setScene(value: String) {
        scene = value
    }

    fun isNewStyle(): Boolean = newStyle

    fun getPageIndex(): String = pageIndex

    fun setPageIndex(value: String) {
        pageIndex = value
    }

    fun getExposureListener(): IRechargeProductExposureListener? = exposureListener

    fun setExposureListener(value: IRechargeProductExposureListener?) {
        exposureListener = value
    }

    fun getClickListener(): IRechargeProductClickListener? = clickListener

    fun setClickListener(value: IRechargeProductClickListener?) {
        clickListener = value
    }

    fun getSelectionListener(): VipSelectionListener? = selectionListener

    fun setSelectionListener(value: VipSelectionListener?) {
        selectionListener = value
    }

    fun getProductId(): String? = productId

    fun setProductId(value: String?) {
        productId = value
    }

    fun setTag(value: String?) {
        tag = value
    }

    /**
     * Resets only the adapter's exposure state; the tracker stays attached.
     */
    fun destroy() = vipListAdapter.resetExposure()
}
