/*
 * Holds a property reference to ShopItem's id, typed as a String.
 */
package com.calvatec.app.game.shop

import kotlin.reflect.KProperty1
import unnamed.ShopItem

/**
 * 商店内容条目的 id 属性引用。
 */
internal object ShopContentIdProperty {
    val idProperty: KProperty1<ShopItem, String> = ShopItem::id
}
