/*
 * Shows a full-screen dialog with a pager of recommended dramas and tunes its window, status bar
 * and tracking to a show type. Factory.create packs a JSON drama list, a start index and the show
 * type into the fragment arguments under fixed keys, and onCreate reads them back. onViewCreated
 * then feeds the adapter, sizes the pager and sends one exposure event. The show type also picks
 * the page and widget names reported through IPageInfo. Any dismissal first finishes a
 * ShortVideoPlayActivity host and then runs the listener given to setDismissListener.
 */
package com.calvatec.app.content.recommend

import analytics.EventTracker2
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.RecommendDramaInfo
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityRecommendContentDialogBinding
import com.calvatec.app.shortvideo.ShortVideoPlayActivity
import org.json.JSONObject

class RecommendContentFragmentDialog : DialogFragment(), IPageInfo {
    /**
     * Null until onCreateView inflates it; requireBinding throws if read before then.
     */
    private var binding: ActivityRecommendContentDialogBinding? = null
    private var dramas: List<RecommendDramaInfo> = emptyList()
    private var initialPosition = 0
    private var showType: String = ""
    private var dismissListener: (() -> Unit)? = null

    /**
     * Created on first use and kept for the life of this fragment instance, so a recreated view
     * reattaches the same adapter to the new pager.
     */
    val adapter: RecommendContentAdapter by lazy {
        RecommendContentAdapter(this)
    }

    val requireBinding: ActivityRecommendContentDialogBinding
        get() = binding!!

    companion object {
        @JvmField
        val factory = Factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val recommendJson = getString("recommendData")
            // Gson returns null for a null or empty JSON string, so the list stays empty when the
            // dialog was built without data.
            val items = Gson().fromJson(recommendJson, Array<RecommendDramaInfo>::class.java)
            dramas = items?.toList() ?: emptyList()
            initialPosition = getInt("initPosition")
            showType = getString("showType") ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Theme_Light_NoTitle_ViewerDialog).apply {
            // Taps outside the content do not close the dialog; only the close button or a
            // programmatic dismiss does.
            setCanceledOnTouchOutside(false)
            window?.let { setupWindow(it) }
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            activity?.window?.statusBarColor =
                requireActivity().getColor(R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Keeps an existing binding instead of inflating again when the view is recreated.
        binding = binding ?: ActivityRecommendContentDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setAddListCallback { position, isAdd, type ->
            onItemAction(position, isAdd, type)
        }
        adapter.setShowType(showType)
        adapter.setData(dramas)

        requireBinding.viewPager.apply {
            setPadding(0, 0, 0, 0)
            // A single drama gets a pager narrowed to dpTopPx(272f). Any other count keeps the
            // pager width and shifts pages with a transformer so that neighbours show beside the
            // current page.
            when (dramas.size) {
                1 -> layoutParams.width = ScreenUtil.dpTopPx(272f).toInt()
                else -> adjustItemWidth()
            }
            this.adapter = this@RecommendContentFragmentDialog.adapter
            offscreenPageLimit = 3
            // Runs after the adapter is attached so the index refers to loaded data; false jumps
            // there without a scroll animation.
            setCurrentItem(initialPosition, false)
        }

        requireBinding.btnClose.setOnClickListener {
            // 如果在短视频页 直接finish  否则直接dismiss
            if (requireActivity() is ShortVideoPlayActivity) {
                requireActivity().finish()
            } else {
                dismiss()
            }
        }

        trackExposure()
    }

    /**
     * On a ShortVideoPlayActivity host, every dismissal ends the host, not only the close button
     * path. The listener runs afterwards in all cases.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requireActivity() is ShortVideoPlayActivity) {
            requireActivity().finish()
        }

        dismissListener?.let {
            it.invoke()
        }
    }

    /**
     * Match-parent size plus zero decor padding lets the content cover the whole screen, centred.
     */
    private fun setupWindow(win: Window) {
        win.setWindowAnimations(R.style.Animation_Keep)
        win.decorView.setPadding(0, 0, 0, 0)

        win.attributes = win.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        win.setGravity(Gravity.CENTER)
    }


    override fun onStart() {
        super.onStart()

        if ("RECOMMEND_ITEM_TYPE_HOMEPAGE" == showType) {
            // 首页弹窗 透明状态栏 浅色状态栏字体
            ImmersionBar.with(this).reset().statusBarDarkFont(false, 1.0f).transparentStatusBar()
                .navigationBarColor(com.valvazo.base.R.color.black, 0.9f).init()
        }
    }

    /**
     * offset is screen width minus dpTopPx(272f) minus dpTopPx(15f). For example, if those return
     * 816 and 45 on a 1080-wide screen, offset is 219, so the page at position 1 is drawn 219 px
     * further left and position -1 is drawn 219 px further right.
     */
    fun adjustItemWidth() {
        val size = ScreenUtils.getScreenWidth()
        val mSelectedItemHeight = ScreenUtil.dpTopPx(272f)
        val start = ScreenUtil.dpTopPx(15f)

        val offset = size - mSelectedItemHeight - start
        requireBinding.viewPager.setPageTransformer { page: View, position: Float ->
            page.translationX = -offset * position
        }
    }

    fun trackExposure() {
        // Types without a mapping still send the event, with an empty scene.
        val eventScene = when (showType) {
            "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" ->
                "content_end"

            "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" ->
                "player_back"

            "RECOMMEND_ITEM_TYPE_HOMEPAGE" ->
                "homepage_pop"

            else ->
                ""
        }

        EventTracker2.getInstance().track(
            "video_exposure",
            JSONObject().apply {
                put("video_exposure_scene", eventScene)
                put("content_type", "cover")
                // Only the homepage variant reports a drama id: the first drama's id, or "0" when
                // the list is empty or that id is null.
                if (showType == "RECOMMEND_ITEM_TYPE_HOMEPAGE") {
                    put(
                        "drama_id",
                        if (dramas.size > 0) dramas.get(0).dramaId ?: "0" else "0"
                    )
                }
            }
        )
    }

    /**
     * Returns this so the call can be chained between create and show, as the helper does.
     */
    fun setDismissListener(listener: (() -> Unit)?): RecommendContentFragmentDialog {
        this.dismissListener = listener
        return this
    }

    fun onItemAction(position: Int, success: Boolean, type: String?) {

    }

    /**
     * Only the drama-finish type reports the play page; return, homepage and unknown types all
     * report home. getWidgetName splits the same way.
     */
    override fun getPageName(): String {
        return if (showType == "RECOMMEND_ITEM_TYPE_DRAMA_FINISH") {
            PageDictionary.DRAMA_PLAY.value
        } else {
            PageDictionary.HOME.value
        }
    }

    override fun getWidgetName(): String {
        return if (showType == "RECOMMEND_ITEM_TYPE_DRAMA_FINISH") {
            WidgetDictionary.DRAMA_PLAY_END_PLAY.value
        } else {
            WidgetDictionary.HOME_POPUP.value
        }
    }

    /**
     * The constructor is internal, so code outside the module reaches create only through the
     * companion factory field.
     */
    class Factory internal constructor() {
        fun create(
            data: String?,
            position: Int,
            type: String
        ): RecommendContentFragmentDialog {
            // These keys must match the ones onCreate reads; a missing initPosition reads as 0.
            val args = Bundle().apply {
                putString("recommendData", data)
                putInt("initPosition", position)
                putString("showType", type)
            }

            return RecommendContentFragmentDialog().apply {
                arguments = args
            }
        }
    }
}
