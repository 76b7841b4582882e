/*
 * Exposes one string preference as LiveData, listening for changes only while observers are
 * active.
 */
package com.valvazo.common.sharedpref

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class SharedPreferenceLiveData(
    private var prefs: SharedPreferences, private var key: String,
    private var defaultValue: String
) : LiveData<String>() {
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener =
        object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, mKey: String?) {
            // The listener hears every key, so it filters to this one. A null key never matches.
            if (key == mKey) {
                updateValue()
            }
        }
    }

    override fun onActive() {
        super.onActive()
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Re-reads on activation to pick up changes made while no listener was registered.
        updateValue()
    }

    override fun onInactive() {
        super.onInactive()
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun updateValue() {
        // postValue allows calls from any thread and delivers on the main thread.
        postValue(prefs.getString(key, defaultValue))
    }

}
