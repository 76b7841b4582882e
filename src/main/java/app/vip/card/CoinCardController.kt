/*
 * Builds a two-column vertical staggered grid of coin products and attaches a visibility tracker
 * that passes the position of each item at least half on screen to the adapter's exposure
 * handling. The adapter is constructed with this controller, and scene, page index, listeners and
 * product id are kept here behind plain getters and setters. refreshStyle switches the payment
 * mode, clears recorded exposures and resets the tracker before checking again, so items already
 * visible are reported again.
 */
package app.vip.card

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calvatec.app.R
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.databinding.ViewVipRecyclerviewCardBinding
import com.calvatec.app.util.IRechargeProductClickListener
import com.calvatec.app.util.IRechargeProductExposureListener
import com.calvatec.app.vip.CoinGridAdapter
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import com.galrabex.androidktx.util.SafeStaggeredGridLayoutManager

/**
 * newStyle chooses the item layout once in initViews and is a val, so switching style needs a new
 * controller.
 */
class CoinCardController(
    private val context: Context,
    private var scene: String,
    private val newStyle: Boolean
) {

    /**
     * Set by initViews, which runs from init, so these are assigned before any public method can
     * be called.
     */
    private lateinit var coinRecyclerView: RecyclerView
    private lateinit var coinGridAdapter: CoinGridAdapter
    private var visibilityTracker: ItemVisibilityTracker? = null

    /**
     * Starts as the string "0" until setPageIndex replaces it.
     */
    private var pageIndex: String = "0"
    private var exposureListener: IRechargeProductExposureListener? = null
    private var clickListener: IRechargeProductClickListener? = null
    private var selectionListener: ItemClickListener? = null
    private var productId: String? = null
    private var tag: String? = null

    init {
        initViews()
    }

    fun initViews() {
        // Only rvVipList is kept from the inflated binding; callers add it to their own layout
        // through getCoinRecyclerView.
        coinRecyclerView = ViewVipRecyclerviewCardBinding.inflate(LayoutInflater.from(context)).rvVipList
        val layoutId = if (newStyle) {
            R.layout.item_sku_ui_new_coin_card
        } else {
            R.layout.item_coin_card
        }
        coinGridAdapter = CoinGridAdapter(layoutId, this)
        coinRecyclerView.layoutManager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        coinRecyclerView.adapter = coinGridAdapter
        // A zero add duration makes inserted items appear without the add animation.
        coinRecyclerView.itemAnimator?.addDuration = 0L
        // Items count as visible once half of them is on screen
        visibilityTracker = coinRecyclerView.addItemVisibilityTracker(
            0.5f,
            ::onCoinItemVisible
        )
    }

    private fun onCoinItemVisible(position: Int, fraction: Float) {
        // The visible fraction is dropped; only the position reaches the adapter.
        coinGridAdapter.onItemExposed(position)
    }

    fun setCoinData(data: List<GoodItemBean>?) = coinGridAdapter.setData(data)

    fun refreshStyle(thirdPartyEnabled: Boolean) {
        coinGridAdapter.setThirdPartyPayment(thirdPartyEnabled)
        // Exposure records are cleared before the tracker reset and checkNow, so items on screen
        // now can be reported under the new mode without waiting for a scroll.
        coinGridAdapter.clearNotifiedExposures()
        visibilityTracker?.reset()
        visibilityTracker?.checkNow()
    }

    fun getCoinRecyclerView(): RecyclerView = coinRecyclerView

    fun checkVisibility() {
        visibilityTracker?.checkNow()
    }

    fun refreshAdapter() = coinGridAdapter.clearSelection()

    fun getContext(): Context = context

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

    fun getSelectionListener(): ItemClickListener? = selectionListener

    fun setSelectionListener(value: ItemClickListener?) {
        selectionListener = value
    }

    fun getProductId(): String? = productId

    fun setProductId(value: String?) {
        productId = value
    }

    fun setTag(value: String?) {
        tag = value
    }

    fun setVisibleRatio(ratio: Float) = coinGridAdapter.applyThirdPartyRatio(ratio)

    /**
     * Only the adapter's exposure records are reset; the tracker stays attached.
     */
    fun destroy() = coinGridAdapter.resetExposureRecords()
}
