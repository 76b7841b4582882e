/*
 * Keeps album ids flagged true, persisted as one JSON map in PreferenceStore. Every registry
 * operation except clear first calls ensureLoaded. ensureLoaded reads and parses the stored map
 * once, and falls back to an empty map when nothing is stored or parsing fails. Each change then
 * rewrites the whole map.
 */
package app.home.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import storage.PreferenceStore

object TrailerCache {

    var trailers: MutableMap<String, Boolean>? = null

    object TrailerRegistry {
        fun contains(albumId: String?): Boolean {
            ensureLoaded()
            if (TextUtils.isEmpty(albumId)) return false
            // A missing id and an id stored as false both give false. With {"a1":true}, "a1" gives
            // true and "b2" gives false.
            trailers?.let { map ->
                if (map.containsKey(albumId)) {
                    return map[albumId] ?: false
                }
            }
            return false
        }

        /**
         * Marks the given id as true in the registry and saves it.
         */
        fun add(albumId: String?) {
            if (TextUtils.isEmpty(albumId)) return
            ensureLoaded()
            albumId?.let { id ->
                trailers?.set(id, true)
                save()
            }
        }

        /**
         * Removes the given id from the registry and saves it.
         */
        fun remove(albumId: String?) {
            if (TextUtils.isEmpty(albumId)) return
            ensureLoaded()
            albumId?.let { id ->
                trailers?.remove(id)
                save()
            }
        }

        /**
         * Clears the registry and saves it.
         */
        fun clear() {

            // clear skips ensureLoaded, so before any load trailers is null and nothing is cleared
            // in memory, yet save still writes an empty map over the stored one.
            trailers?.clear()
            save()

        }

        fun save() {
            val map = trailers ?: mutableMapOf()
            PreferenceStore.putString("home_drama_trailers_map", Gson().toJson(map))
        }

        fun ensureLoaded() {
            try {
                if (trailers == null) {
                    try {
                        val json = PreferenceStore.getString("home_drama_trailers_map")
                        trailers = json?.let {
                            val type = object : TypeToken<MutableMap<String, Boolean>>() {}.type
                            Gson().fromJson<MutableMap<String, Boolean>>(json, type)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Leaves the map non-null after this call, so later set and remove calls on
                    // trailers take effect.
                    if (trailers == null) trailers = mutableMapOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
