package app.callback

import androidx.compose.runtime.Composable

/** The content of one item of a lazy list or grid: drawn in the item's scope (S) for the item at index. */
interface LazyItemContent<in S> {
    @Composable
    fun invoke(scope: S, index: Int)
}
