/*
 * Turns an (index, item) function and a list into an index-only lookup, where itemAt(i) returns
 * itemContent(i, items[i]).
 */
package com.calvatec.app.ai.activity

class IndexedItemMapper(private val itemContent: (Int, Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    
    @JvmName("itemAt")
    fun itemAt(index: Int): Any? {
        return itemContent(index, items[index])
    }

    override fun invoke(index: Int): Any? = itemAt(index)
}
