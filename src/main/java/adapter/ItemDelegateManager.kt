/*
 * Keeps a SparseArray from view type to ItemDelegate and routes binding through it. findViewType
 * scans from the highest key down and returns the key of the first delegate whose isForViewType
 * accepts the item. dispatchBind scans from the lowest key up and binds with the first such
 * delegate.
 */
package adapter

import android.util.SparseArray

import com.lxj.easyadapter.ViewHolder

class ItemDelegateManager {
    var delegates = SparseArray<ItemDelegate>()

    fun registerDelegate(viewType: Int, delegate: ItemDelegate): ItemDelegateManager {
        val previous = delegates[viewType]
        if (previous != null) {
            throw IllegalArgumentException(
                "An ItemDelegate is already registered for the viewType = " +
                        viewType + ". Already registered ItemDelegate is " + delegates[viewType]
            )
        } else {
            delegates.put(viewType, delegate)
        }
        return this
    }

    fun addDelegate(delegate: ItemDelegate): ItemDelegateManager {
        // The new key is the current count, so with delegates at 0 and 1 the next one gets 2.
        val viewType = delegates.size()
        delegates.put(viewType, delegate)
        return this
    }

    fun dispatchBind(holder: ViewHolder, item: Any?, position: Int, payloads: List<Any>?) {
        for (i in 0 until delegates.size()) {
            val delegate = delegates.valueAt(i)
            if (delegate.isForViewType(item, position)) {
                // A null or empty payload list means a full bind; otherwise the payloads go to
                // bindWithPayloads.
                if (payloads.isNullOrEmpty())
                    delegate.bind(holder, item, position)
                else
                    delegate.bindWithPayloads(holder, item, position, payloads)
                return
            }
        }
    }

    fun getDelegate(viewType: Int): ItemDelegate {
        // Throws NullPointerException when nothing is registered for viewType.
        return delegates[viewType]!!
    }

    fun getDelegateCount(): Int {
        return delegates.size()
    }

    fun findViewType(t: Any?, position: Int): Int {
        for (i in delegates.size() - 1 downTo 0) {
            val delegate = delegates.valueAt(i)
            if (delegate.isForViewType(t, position)) {
                return delegates.keyAt(i)
            }
        }
        // With no matching delegate the result is 0, the same key the first addDelegate call uses.
        return 0
    }
}
