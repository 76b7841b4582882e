/*
 * Extension functions on IPageInfo that navigate to app screens through AppRouter. Each one builds
 * a Bundle of extras and passes it through buildJumpBundle on the current page. It then navigates
 * either by route path or, in jumpToUrl, by URL. The player and preorder helpers fill fixed keys
 * and then call jumpTo with their own routes.
 */
package com.calvatec.app.util

import android.os.Bundle
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.buildJumpBundle
import app.ui.AppRouter

fun IPageInfo.jumpTo(path: String, bundle: Bundle = Bundle()) {
    AppRouter.navigate(
        path = path,
        data = this.buildJumpBundle(bundle)
    )
}


fun IPageInfo.jumpToForyou(){
    AppRouter.navigate(
        path = "/app/foryou",
        data = this.buildJumpBundle()
    )
}

fun IPageInfo.jumpToPlayer(
    dramaId: String?,
    dramas: Dramas? = null,
    curIndex: Int = 0,
    index: Int = -1,
    from: String? = null,
    isForYou: Boolean = false
) {
    val bundle = Bundle()
    bundle.putString("dramaId", dramaId)
    // The dramas list is added only when given, so a null leaves the "dramas" key absent.
    dramas?.let {
        bundle.putSerializable("dramas", dramas)
    }
    bundle.putInt("curIndex", curIndex)
    // An index of 0 and the default of -1 both leave the key out, so only positive indexes reach
    // the player.
    if(index>0) bundle.putInt("index", index)
    from?.let { bundle.putString("from", it) }
    bundle.putBoolean("isForYou", isForYou)
    jumpTo("/content/drama/continue_play", bundle)
}

fun IPageInfo.jumpToPreorderDetail(
    dramaId: String?,
    source: String? = null
) {
    val bundle = Bundle()
    bundle.putString("drama_id", dramaId)
    // A null or empty source is left out rather than stored as a blank string.
    if (!source.isNullOrEmpty()) {
        bundle.putString("source", source)
    }
    jumpTo("/content/preorder/drama_detail", bundle)
}

fun IPageInfo.jumpToPreorderPage(
    source: String? = null,
    byteSource: String? = null
) {
    val bundle = Bundle()
    if (!source.isNullOrEmpty()) {
        bundle.putString("source", source)
    }
    if (!byteSource.isNullOrEmpty()) {
        bundle.putString("byteSource", byteSource)
    }
    jumpTo("/content/preorder/page", bundle)
}

fun IPageInfo.jumpToUrl(url: String, bundle: Bundle = Bundle()) {
    AppRouter.navigateToUrl(
        urlString = url,
        data = this.buildJumpBundle(bundle)
    )
}
