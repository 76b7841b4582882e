/*
 * Keeps a RecyclerView adapter's items in one mutable list. Appends and full replacements change
 * that list and notify RecyclerView on the main thread: inline when already there, otherwise
 * posted through MainThreadExecutor. Binding hands each item to onBindItem, or to
 * onBindItemWithPayloads for partial updates, and wires each row click to the optional listener.
 */
package com.valvazo.base.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.MainThreadExecutor

/**
 * Base [RecyclerView.Adapter] backed by a mutable data list, with an optional item click listener.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    @get:JvmName("dataListOfAdapter") protected val dataList: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<VH>() {

    fun addItems(b: List<T>?) {
        b?.let { item ->
            if(MainThreadExecutor.isMainThread()) {
                // The insert position is the size before addAll; for example, 3 existing items
                // plus 2 new ones notifies the range starting at 3 with count 2.
                val position = getDataList().size
                getDataList().addAll(item)
                notifyItemRangeInserted(position, item.size)
            } else {
                // Posted work reads the size only when it runs, so appends posted earlier that
                // have already run are counted.
                MainThreadExecutor.runOnMainThread {
                    val pos = getDataList().size
                    getDataList().addAll(item)
                    notifyItemRangeInserted(pos, item.size)
                }
            }
        }
    }

    fun getDataList(): MutableList<T> {
        return dataList
    }

    override fun getItemCount(): Int = dataList.size
    open fun getItem(position: Int): Any? = dataList[position]
    /**
     * Items reach the bind hooks typed as Any?, so subclasses cast them back themselves.
     */
    abstract fun onBindItem(holder: RecyclerView.ViewHolder, item: Any?, position: Int)
    open fun onBindItemWithPayloads(holder: RecyclerView.ViewHolder, item: Any?, position: Int, playloads: List<Any?>) {

    }
    //item点击事件
    private var onItemClickListener: ((T, Int) -> Unit)? = null
    //替换全部数据并刷新
    open fun replaceItems(b: List<T>?) {
        if(MainThreadExecutor.isMainThread()) {
            getDataList().clear()
            b?.let { getDataList().addAll(it) }
            // The whole list may change size and content, so every row is refreshed instead of a
            // range.
            notifyDataSetChanged()
        } else {
            MainThreadExecutor.runOnMainThread {
                getDataList().clear()
                b?.let { getDataList().addAll(it) }
                notifyDataSetChanged()
            }
        }
    }

    //设置item点击事件
    fun setOnItemClickListener(listener: ((T, Int) -> Unit)?) {
        onItemClickListener = listener
    }
    //item点击事件
    fun getOnItemClickListener(): ((T, Int) -> Unit)? {
        return onItemClickListener
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        @Suppress("UNCHECKED_CAST")
        onBindItem(holder, dataList[position], position)
        // The click reads dataList at click time using the holder's current adapter position, so
        // items inserted or removed above without a rebind still yield the clicked element.
        holder.itemView.setOnClickListener {
            Tracker.onClick(it)
            val pos = holder.adapterPosition
            // The size check also drops clicks on rows whose item was removed without a notify
            // call, for example through removeAt.
            if (pos != RecyclerView.NO_POSITION && pos < dataList.size) {
                onItemClickListener?.invoke(dataList[pos], pos)
            }

        }
    }
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which also resets the click listener.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        onBindItemWithPayloads(holder, dataList[position], position, payloads)
    }
    //移除一个item（不通知adapter刷新）
    open fun removeAt(position: Int) {
        // The item is removed without notifying RecyclerView, so the caller sends the matching
        // notify call; a position of -1 is ignored.
        if (!dataList.isNullOrEmpty() && position != -1) {
            dataList.removeAt(position)
        }
    }
}
