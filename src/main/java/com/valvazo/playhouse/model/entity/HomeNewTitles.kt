/*
 * Merges plain titles and category tags into one list, with titles first and then tags.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeNewTitles(
    val titles: List<String>?,
    val tags: List<CategoryTag>?
) : Serializable {
    /**
     * Plain titles get a null tag, and a null list adds no entries.
     */
    fun getAllTitleAndTag(): List<TabTitleInfo> {
        val list = arrayListOf<TabTitleInfo>()
        titles?.forEach {
            list.add(TabTitleInfo(it, null))
        }
        tags?.forEach {
            list.add(TabTitleInfo(it.displayName, it))
        }
        return list
    }

    fun getAllTitles(): List<String> {
        val list = arrayListOf<String>()
        titles?.forEach {
            list.add(it)
        }
        tags?.forEach {
            // A missing display name becomes an empty string, which keeps positions aligned with
            // getAllTitleAndTag.
            list.add(it.displayName ?: "")
        }
        return list
    }
}
