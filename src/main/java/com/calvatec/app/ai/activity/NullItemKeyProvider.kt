/*
 * Returns null as the key for every valid index, while the list read still throws for out-of-range
 * indices.
 */
package com.calvatec.app.ai.activity

class NullItemKeyProvider(private val items: List<Any?>) : (Int) -> Any? {
    
    @JvmName("keyAt")
    fun keyAt(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = keyAt(index)
}
