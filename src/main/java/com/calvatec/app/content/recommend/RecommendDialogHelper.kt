/*
 * Decides whether a recommendation dialog may appear for an activity and then shows it.
 * tryShowDialog runs canShowDialog, strips the current drama with excludeDrama and bumps a
 * per-type show counter. It then posts the show to the UI thread. Return and homepage types use
 * RecommendBackContentFragmentDialog; other types use RecommendContentFragmentDialog. Both are
 * tagged with the activity's simple class name, the same tag isDialogShowing looks up.
 * updateRecommend wraps the homepage case so the dismiss callback also fires when nothing is
 * shown. skipNextShow is a one-shot flag: setSkipNextShow sets it and takeSkipNextShow reads and
 * clears it.
 */
package com.calvatec.app.content.recommend

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.RecommendDramaInfo
import com.valvazo.playhouse.model.entity.RecommendVideoInfo
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.home.view.activity.HomeActivity
import app.player.PreloadController
import storage.PreferenceStore
import toast.ToastUtil

object RecommendDialogHelper {
    private var skipNextShow: Boolean = false

    @JvmStatic
    fun isGuideDebugEnabled(): Boolean {
        // True only in debug builds and when the stored flag is also set.
        return AppUtils.isDebug() && PreferenceStore.getBoolean("valvazo_content_guide_dialog_debug", false)
    }

    @JvmStatic
    fun setGuideDebugEnabled(enabled: Boolean) {
        PreferenceStore.putBoolean("valvazo_content_guide_dialog_debug", enabled)
    }

    /**
     * Checks run in order: activity alive, homepage-only conditions, non-empty data, no dialog
     * already tagged, and data still non-empty after filtering. For example, a single drama whose
     * id equals dramaId passes the size check but then fails after excludeDrama.
     */
    fun canShowDialog(
        activity: FragmentActivity?,
        showType: String?,
        dramaId: String?,
        data: List<RecommendDramaInfo>?
    ): Boolean {
        LogUtils.appDebugInfo("RecommendContent", "showDialog start... type:$showType dramaId:$dramaId")
        if (activity == null
            || activity.isFinishing
            || activity.isDestroyed
        ) {

            return false
        }

        if ("RECOMMEND_ITEM_TYPE_HOMEPAGE" == showType) {
            // 避免首页非首个tab 展示是不可见
            if ((activity is HomeActivity) && (activity.currentTabIndex != 0)) {
                return false
            }
            // 支付引导Page页在展示 不出现推荐Page
            if (GuideSettings.isGuideShowing(activity)) {
                LogUtils.appDebugInfo("RecommendContent", "pay guide showDialoging... ignore")
                return false
            }
        }

        // 没有可展示的数据 直接略过
        if ((data?.size ?: 0) <= 0) {
            LogUtils.appDebugInfo("RecommendContent", "showDialog data is empty ... ignore")
            return false
        }

        // 已经显示的Dialog 不重复显示
        if (isDialogShowing(activity)) {
            LogUtils.appDebugInfo("RecommendContent", "showDialog showing .... ignore")
            return false
        }

        val list = excludeDrama(data, dramaId)
        if ((list?.size ?: 0) <= 0) {
            LogUtils.appDebugInfo("RecommendContent", "showDialog not data ignore...")

            return false
        }
        return true
    }

    /**
     * Reads and clears in one step, so a true set once is returned only to the first caller.
     */
    fun takeSkipNextShow(): Boolean {
        val value = skipNextShow
        skipNextShow = false
        return value
    }


    /**
     * Null input yields null. An empty or null dramaId filters nothing. For example, ids [a, b, c]
     * with dramaId b give [a, c].
     */
    fun excludeDrama(dramas: List<RecommendDramaInfo>?, dramaId: String?): List<RecommendDramaInfo>? {
        if (dramas != null) {
            val list = mutableListOf<RecommendDramaInfo>()
            for (item in dramas) {
                //过滤当前剧集
                if (!TextUtils.isEmpty(dramaId) && dramaId == item.dramaId) {
                    continue
                }
                list.add(item)
            }
            return list
        }
        return null
    }

    /**
     * Only finds fragments added under the activity's simple class name, which is the tag both
     * show calls below use; an added but hidden one counts as not showing.
     */
    fun isDialogShowing(activity: FragmentActivity?): Boolean {
        if (activity != null) {
            val tag = activity.javaClass.simpleName
            val dialog = activity.supportFragmentManager
                .findFragmentByTag(tag)
            return dialog != null && dialog.isAdded && dialog.isVisible
        }
        return false
    }

    // 预加载第一集视频
    fun preloadVideo(data: RecommendVideoInfo?) {
        // Any exception from the preload is swallowed, so a failed preload never reaches the
        // caller.
        try {
            val url = data?.dramas?.firstOrNull()?.dramaVideoUrl
            if (!url.isNullOrEmpty()) {
                PreloadController.preloadUrl(url)
            }
        } catch (_: Exception) {
        }
    }

    fun setSkipNextShow(value: Boolean) {
        skipNextShow = value
    }

    fun tryShowDialog(
        activity: FragmentActivity?,
        type: String,
        recommendInfo: RecommendVideoInfo?,
        dramaId: String = "",
        dismissCallback: (() -> Unit)? = null
    ): Boolean {
        if (recommendInfo == null) {
            return false
        }
        try {
            val dramas = recommendInfo.getDramasByDramaId(dramaId)
            if (canShowDialog(activity, type, dramaId, dramas)) {
                // 过滤不展示的
                val data = excludeDrama(dramas, dramaId)

                // More than two remaining dramas open on index 1 so a page sits on each side. For
                // example, 3 items give initPosition 1, while 2 items give 0.
                val isSwitch = (data?.size ?: 0) > 2

                // The per-type count, stored under the type string itself, rises before the posted
                // show runs, so a show that later fails is still counted.
                PreferenceStore.putInt(type, PreferenceStore.getInt(type, 0) + 1)

                // true is returned once the show is posted, not once it appears. A failure inside
                // the posted block shows a toast and runs the callback instead.
                activity?.runOnUiThread {
                    try {
                        LogUtils.appDebugInfo("RecommendContent", "showDialog showing....")

                        val dramaArrayJson = Gson().toJson(data ?: "[]")
                        val initPosition = if (isSwitch) 1 else 0

                        if (type == "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" || type == "RECOMMEND_ITEM_TYPE_HOMEPAGE") {
                            // 处理返回类型的推荐框
                            val isFromHomePage = type == "RECOMMEND_ITEM_TYPE_HOMEPAGE"
                            val fromPage = if (isFromHomePage) "home" else "back"
                            // The third argument is true only for the return type; fromPage is
                            // "home" for homepage and "back" for return.
                            RecommendBackContentFragmentDialog.newInstance(dramaArrayJson, initPosition, !isFromHomePage, fromPage)
                                .setDismissCallback(dismissCallback)
                                .show(activity.supportFragmentManager, activity.javaClass.simpleName)
                        } else {
                            RecommendContentFragmentDialog.factory
                                .create(dramaArrayJson, initPosition, type)
                                .setDismissListener(dismissCallback)
                                .show(activity.supportFragmentManager, activity.javaClass.simpleName)
                        }
                    } catch (e: Exception) {
                        ToastUtil.showToast(e.message)
                        dismissCallback?.invoke()
                    }
                }
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            // Errors before posting end in false, which updateRecommend turns into a callback
            // invocation.
            e.printStackTrace()
        }
        return false
    }

    /**
     * 更新推荐
     * isShowDialog=true 时尝试展示首页推荐弹窗
     * 未展示时直接回调dismissCallback
     */
    fun updateRecommend(
        activity: FragmentActivity?,
        isShowDialog: Boolean,
        recommendData: RecommendVideoInfo?,
        dismissCallback: (() -> Unit)? = null
    ): Boolean {
        LogUtils.appDebugInfo("RecommendContent", "updateRecommendApi isShowDialog:" + isShowDialog)
        // The callback runs here only when nothing was shown; when a dialog is shown, it is handed
        // to that dialog to run on dismiss.
        if (isShowDialog) {
            val diplayed = tryShowDialog(
                activity,
                "RECOMMEND_ITEM_TYPE_HOMEPAGE",
                recommendData,
                dismissCallback = dismissCallback
            )
            if (!diplayed) {
                dismissCallback?.invoke()
            }
            return diplayed
        } else {
            dismissCallback?.invoke()
            return false
        }
    }
}
