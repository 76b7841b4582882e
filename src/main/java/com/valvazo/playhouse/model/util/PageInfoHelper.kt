/*
 * Holds PageJumpInfos in memory under Int keys so that a screen can pass them to the next one by
 * key, for example under JUMP_KEY. Each entry can be read only once.
 */
package com.valvazo.playhouse.model.util

import androidx.collection.SparseArrayCompat
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

object PageInfoHelper {
    const val JUMP_KEY = "pageInfoJumpKey"

    private val jumpInfos = SparseArrayCompat<PageJumpInfos>()

    /**
     * The millisecond clock is truncated to Int, which can be negative. The key then steps up by
     * one until it finds a free slot.
     */
    private fun generateKey():Int{
        var key = System.currentTimeMillis().toInt()
        while (jumpInfos.containsKey(key)) key++
        return key
    }

    /**
     * Key 0 always returns null. Any other key returns its entry, or null, and removes it, so a
     * second read of the same key gives null.
     */
    fun getInfo(key:Int):PageJumpInfos?{
        if(key == 0) return null
        val result = jumpInfos.get(key)
        jumpInfos.remove(key)
        return result
    }

    /**
     * A key the caller passes in overwrites any entry already stored under it.
     */
    fun setInfo(infos: PageJumpInfos,key:Int = generateKey()):Int{
        jumpInfos.put(key,infos)
        return key
    }
}
