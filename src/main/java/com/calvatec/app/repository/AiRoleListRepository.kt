/*
 * Fetches AI role configuration and cursor-paged role lists over Retrofit, resolving the base URL
 * on every call from the BuildUtil custom-host switch. getRoleListPage produces a single page as a
 * flow. getRolePagingData feeds that method into AiRolePagingSource through a Pager, so pages load
 * on demand as the list scrolls.
 */
package com.calvatec.app.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleConfigRequest
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleListRequest
import com.valvazo.playhouse.model.entity.newchat.NewChatRolePageRequest
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag
import com.valvazo.playhouse.model.entity.newchat.RoleSort
import com.calvatec.app.net.AiRoleListService
import kotlinx.coroutines.flow.map
import unnamed.BuildUtil
import unnamed.RetrofitClient

class AiRoleListRepository : BaseRepository() {

    fun getRoleConfig() = safeApiCall {
        // The host is read again on each call, so a change to the custom-host setting applies to
        // the next request without recreating the repository.
        val newChatBaseUrl = if (BuildUtil.useCustomHost()) BuildUtil.customHost() else "https://chat-api.example"
        val service = RetrofitClient.instance.create(AiRoleListService::class.java, newChatBaseUrl)
        service.getRoleConfig(NewChatRoleConfigRequest())
    }

    /**
     * Each emitted response is paired with the sort that requested it, so a collector can tell
     * which ordering a page belongs to.
     */
    fun getRoleListPage(
        tags: List<NewChatRoleTag>,
        cursor: String?,
        sort: RoleSort,
        genre: String?,
        keyword: String?,
    ) = safeApiCall {
        // Tags with a null id become the empty string, and duplicates are dropped while first-seen
        // order is kept; tags with ids a, b, a and null give a, b and "".
        val tagIds = tags.map { it.id.orEmpty() }.toSet().toList()
        val newChatBaseUrl = if (BuildUtil.useCustomHost()) BuildUtil.customHost() else "https://chat-api.example"
        val service = RetrofitClient.instance.create(AiRoleListService::class.java, newChatBaseUrl)
        service.getRoleListPage(
            NewChatRoleListRequest(
                page = NewChatRolePageRequest(
                    size = 20,
                    cursor = cursor,
                ),
                tagIds = tagIds,
                sort = sort.apiValue,
                genre = genre,
                keyword = keyword,
            )
        )
    }.map { response -> response to sort }

    fun getRolePagingData(
        query: String?,
        tags: List<NewChatRoleTag>,
        sort: RoleSort,
        genre: String?,
        keyword: String?,
    ) = Pager(PagingConfig(pageSize = 20)) {
        // When Paging gives no key, query is used as the cursor for the first load. Every page
        // reuses the same tags, sort and keyword, while genre is passed back in from the paging
        // source.
        AiRolePagingSource(
            query = query,
            genre = genre,
            loadPage = { cursor, pageGenre ->
                awaitResult(getRoleListPage(tags, cursor, sort, pageGenre, keyword))
            },
            onRefresh = {},
        )
    }.flow
}
