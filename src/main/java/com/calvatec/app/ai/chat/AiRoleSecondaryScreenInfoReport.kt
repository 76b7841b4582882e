/*
 * Page-info callback that passes a non-null page info to the tracking report and ignores null.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

private class AiRoleSecondaryScreenInfoReport : (IPageInfo?) -> Unit {
    override fun invoke(pageInfo: IPageInfo?) {
        if (pageInfo != null) {
            TrackingUtils.reportPageInfo(pageInfo)
        }
    }
}
