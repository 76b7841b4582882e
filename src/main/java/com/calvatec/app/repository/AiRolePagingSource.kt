/*
 * Adapts a cursor-based role list endpoint to Paging 3 and loads forward only: each page's cursor
 * becomes the next key until the server reports no more. Fetching is delegated to the loadPage
 * callback, and onRefresh runs before every refresh load.
 */
package com.calvatec.app.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvazo.playhouse.model.entity.newchat.NewChatRole
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleListV2Data
import com.valvazo.playhouse.model.entity.newchat.RoleSort
import com.calvatec.app.shortvideo.ShortVideoResponse
import java.io.IOException

class AiRolePagingSource(
    private val query: String?,
    private val genre: String?,
    private val loadPage: suspend (String?, String?) -> Pair<ShortVideoResponse<NewChatRoleListV2Data>, RoleSort>,
    private val onRefresh: suspend () -> Unit,
) : PagingSource<String, NewChatRole>() {

    /**
     * Returning null makes every refresh restart from the initial key rather than from a position
     * near the current viewport.
     */
    override fun getRefreshKey(state: PagingState<String, NewChatRole>): String? = null

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, NewChatRole> {
        return try {
            if (params is PagingSource.LoadParams.Refresh) {
                onRefresh()
            }
            // The key is null on the first load, so query serves as the starting cursor; the sort
            // half of the pair is not used here.
            val (data, _) = loadPage(params.key ?: query, genre)
            val page = data.data
            // A failure flag and a missing body both become an Error result, while thrown
            // exceptions, including any from onRefresh, are caught below.
            if (!data.success || page == null) {
                PagingSource.LoadResult.Error(IOException(data.errorMessage("getRoleListPage failed")))
            } else {
                PagingSource.LoadResult.Page(
                    data = page.list,
                    nextKey = if (page.hasMore) page.cursor else null,
                    prevKey = null,
                )
            }
        } catch (e: Exception) {
            PagingSource.LoadResult.Error(e)
        }
    }

}
