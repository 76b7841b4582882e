/*
 * Handles a toolbar click by calling the click info's callback with its page info. The first
 * component is ignored.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.ToolbarClickAction

internal suspend fun ToolbarClickAction.payRecommendViewModelOnAction5(){
        val (_, pageInfo, callBack) = toolBarClickInfo
        callBack.invoke(pageInfo)
    }
