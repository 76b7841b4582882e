/*
 * Four IPageInfo extensions accept a nullable Dramas or key string, and calling them changes
 * nothing and returns nothing.
 */
package app.pageinfo

import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

// 以下扩展函数均为空实现

fun IPageInfo.updateDramasInfo(data: Dramas?) {
}

fun IPageInfo.updateStringInfo(key: String?) {
}

fun IPageInfo.updateDramasExtra(data: Dramas?) {
}

fun IPageInfo.updateStringExtra(key: String?) {
}
