/*
 * Keeps the user's search keywords in memory, publishes them through LiveData and stores them in
 * PreferenceStore under a key tied to the device id. addHistory only changes memory;
 * persistHistory writes it out, and loadHistory reads the store only when memory is empty.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvazo.common.util.AppUtils
import storage.PreferenceStore

class SearchHistory {

    companion object {
        private const val HISTORY_KEY = "search_history_data"

        fun getStorageKey(): String {
            return "${HISTORY_KEY}_${AppUtils.getUniqueDeviceId()}"
        }

        fun clearStoredHistory() {
            PreferenceStore.saveList(getStorageKey(), mutableListOf<String>())
        }
    }

    private var history = mutableListOf<String>()

    val historyData: LiveData<List<String>>
        get() = getHistoryLiveData()
    private val historyLiveData = MutableLiveData<List<String>>()

    fun getHistoryLiveData(): LiveData<List<String>> = historyLiveData

    /**
     * Moves a repeated keyword to the end, so the list has no duplicates and runs oldest to
     * newest; e.g. [a, b] plus a gives [b, a].
     */
    fun addHistory(keyword: String?) {
        keyword?.apply {
            if (history.contains(this)) {
                history.remove(this)
            }
            history.add(this)
        }
    }

    fun clearHistory() {
        history.clear()
        historyLiveData.postValue(mutableListOf())
        PreferenceStore.saveList(getStorageKey(), mutableListOf<String>())
    }

    /**
     * Sorts a copy alphabetically and keeps the first ten, so twelve keywords show their ten
     * alphabetically smallest; the caller's list is not changed.
     */
    fun trimHistory(history: List<String>):List<String> {
        val newHistory = history.toMutableList()
        newHistory.sort()
        return if (newHistory.size > 10) {
             newHistory.subList(0, 10)
        } else {
            newHistory
        }
    }

    fun loadHistory() {
        if (history.isNotEmpty()) {
            historyLiveData.postValue(trimHistory(history))
            return
        }

        PreferenceStore.getList(getStorageKey(), String::class.java)
            ?.apply {
                if (isNotEmpty()) {
                    history.addAll(this)
                    historyLiveData.postValue(trimHistory(this))
                }
            }
    }

    fun persistHistory(clear: Boolean = false) {
        // Clearing writes and posts an empty list but leaves the in-memory list as it is.
        if (clear) {
            PreferenceStore.saveList(getStorageKey(), mutableListOf<String>())
            historyLiveData.postValue(mutableListOf())
            return
        }
        // Keeps only the ten latest keywords: with 13 entries, subList(3, 13) drops the three
        // oldest.
        if (history.isNotEmpty() && history.size > 10) {
            history = history.subList(history.size - 10, history.size)
        }
        PreferenceStore.saveList(getStorageKey(), history)
    }

}
