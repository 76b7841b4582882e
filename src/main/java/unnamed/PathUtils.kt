package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.AppUtils

/**
 * The app's key-value store for values that must be on disk before the caller goes on: each write
 * is committed and reports whether it was saved. It shares the file of storage.PreferenceStore.
 */
object PathUtils {
    private val gson = Gson()

    private fun prefs(): SharedPreferences =
        AppUtils.getAppContext().getSharedPreferences("valvazo_preference_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?): Boolean = prefs().edit().putString(key, value).commit()

    @JvmStatic
    fun getStringList(key: String): List<String>? =
        getString(key)?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }

    @JvmStatic
    fun putStringList(key: String, value: List<String>): Boolean = putString(key, gson.toJson(value))
}
