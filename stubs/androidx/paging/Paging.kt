// Stand-in for androidx.paging 3.3 (paging-common/runtime, not served here): a Pager turns a
// PagingSource into a flow of PagingData; collecting a PagingData's pages loads the source page by
// page (the first with initialLoadSize, the next with pageSize) until it gives no next key or fails.
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PagingConfig @JvmOverloads constructor(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
    val maxSize: Int = Int.MAX_VALUE,
)

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
)

/** The items of one paged list, one emission per loaded page. */
class PagingData<T : Any> internal constructor(val pages: Flow<List<T>>)

fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> =
    PagingData(pages.map { page -> page.map { transform(it) } })

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = flowOf(PagingData(flow {
        val source = pagingSourceFactory()
        var params: PagingSource.LoadParams<Key> =
            PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders)
        while (true) {
            val result = source.load(params)
            if (result !is PagingSource.LoadResult.Page) break
            emit(result.data)
            val next = result.nextKey ?: break
            params = PagingSource.LoadParams.Append(next, config.pageSize, config.enablePlaceholders)
        }
    }))
}
