package storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.AppUtils

/**
 * The app's key-value store (one SharedPreferences file). Lists are kept as JSON arrays.
 */
object PreferenceStore {
    private const val FILE_NAME = "valvazo_preference_store"
    private var preferences: SharedPreferences? = null
    private val gson = Gson()

    @JvmStatic
    fun init(context: Context) {
        preferences = (context.applicationContext ?: context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun prefs(): SharedPreferences {
        return preferences ?: AppUtils.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .also { preferences = it }
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defValue: String = ""): String = prefs().getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    @JvmStatic
    fun setString(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun get(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = prefs().getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long = prefs().getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs().edit().putLong(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, defValue: Float = 0f): Float = prefs().getFloat(key, defValue)

    @JvmStatic
    fun putFloat(key: String, value: Float) = prefs().edit().putFloat(key, value).apply()

    /** A double kept as its raw long bits. */
    @JvmStatic
    fun getDouble(key: String, defValue: Double): Double {
        if (!prefs().contains(key)) return defValue
        return java.lang.Double.longBitsToDouble(prefs().getLong(key, 0L))
    }

    @JvmStatic
    fun remove(key: String) = prefs().edit().remove(key).apply()

    @JvmStatic
    fun <T> saveList(key: String, list: List<T>?) = putString(key, gson.toJson(list ?: emptyList<T>()))

    @JvmStatic
    fun <T> getList(key: String, type: Class<T>): List<T>? {
        val json = get(key) ?: return null
        return runCatching { gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type) }.getOrNull()
    }

    @JvmStatic
    fun putStringList(key: String, list: List<String>?) = saveList(key, list)

    @JvmStatic
    fun getStringList(key: String): List<String>? = getList(key, String::class.java)
}
