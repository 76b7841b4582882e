/*
 * Reports the host activity as page info, or null when it does not implement IPageInfo.
 */
package com.calvatec.app.content.guide.payrecommend

import androidx.fragment.app.FragmentActivity
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import unnamed.PageInfoAction

suspend fun reportPageInfo(
    actions: PayRecommendActions,
    activity: FragmentActivity
) {
    actions.dispatch(PageInfoAction(activity as? IPageInfo))
}
