/*
 * Pages an artist's programs for one of two tabs and picks the repository call by PageLabel: LIST
 * fetches getMyContentsByArtistId and COMMUNITY fetches the artist's community feed. Keys are
 * zero-based page indices, while the server receives one-based page numbers with 50 items per
 * request. Any other label returns an Error result without making a request.
 */
package com.calvatec.app.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException

class ArtistContentPagingSource(
    private val repository: ArtistRepository,
    private val artistId: String,
    private val label: PageLabel,
) : PagingSource<Int, DramaProgramInfo>() {

    override fun getRefreshKey(state: PagingState<Int, DramaProgramInfo>): Int? = null

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, DramaProgramInfo> {
        return when (label) {
            PageLabel.LIST -> {
                loadDramaItems(params)
            }
            PageLabel.COMMUNITY -> {
                loadCommunityVideoItems(params)
            }
            else -> {
                PagingSource.LoadResult.Error(IOException("unknown label"))
            }
        }
    }

    private suspend fun loadDramaItems(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, DramaProgramInfo> {
        // Key 0 is sent as page 1; key 2 requests page 3 and gets prevKey 1.
        val page = params.key ?: 0
        return kotlin.runCatching {
            val resp = repository.getMyContentsByArtistId(page + 1, 50)
            if (resp.isSuccess() && resp.data?.list != null) {
                // A short page marks the end of the list: 50 items give nextKey page + 1, and
                // fewer give null.
                PagingSource.LoadResult.Page(
                    data = resp.data.list,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (resp.data.list.size >= 50) page + 1 else null
                )
            } else {
                PagingSource.LoadResult.Error(IOException("loadDramaItems load data error"))
            }
        }.onFailure {
            // This lambda returns from the enclosing function for any thrown exception, so
            // getOrThrow is reached only when the block succeeded.
            return PagingSource.LoadResult.Error(it)
        }.getOrThrow()
    }

    private suspend fun loadCommunityVideoItems(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, DramaProgramInfo> {
        val page = params.key ?: 0
        return kotlin.runCatching {
            val resp = repository.getArtistCommunityFeed(artistId, page + 1, 50)
            if (resp.isSuccess() && resp.data?.list != null) {
                // A short page marks the end of the list: 50 items give nextKey page + 1, and 49
                // give null.
                val nextKey = if (resp.data.dramaPrograms.size >= 50) {
                    page + 1
                } else {
                    null
                }
                PagingSource.LoadResult.Page(
                    data = resp.data.dramaPrograms,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = nextKey
                )
            } else {
                PagingSource.LoadResult.Error(IOException("loadCommunityVideoItems load data error"))
            }
        }.onFailure {
            return PagingSource.LoadResult.Error(it)
        }.getOrThrow()
    }
}
