/*
 * Generic RecyclerView adapter base that holds a plain list and leaves holder creation and binding
 * to subclasses through createViewHolder and bindItem, with onBindViewHolder looking up each item
 * by position.
 */
package com.calvatec.playervideo.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class AbsPlayerRecyclerViewAdapter<T, K : AbsViewHolder>(
    mContext: Context
) : RecyclerView.Adapter<K>() {
    protected var context = mContext

    var items = listOf<T>()
        private set

    /**
     * Only swaps the list reference, keeping the caller's list uncopied and calling no notify
     * method, so a refresh has to be triggered separately.
     */
    fun setData(list: List<T>) {
        items = list
    }

    val dataList: List<T>
        get() = items

    val currentList: List<T>
        get() = items

    protected fun inflateItemView(res: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(res, parent, false)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        context = parent.context
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        val bean = items[position]
        bindItem(holder = holder, bean = bean, position = position)
    }

    protected abstract fun bindItem(holder: K, bean: T, position: Int)

    protected abstract fun createViewHolder(parent: ViewGroup): K
}
