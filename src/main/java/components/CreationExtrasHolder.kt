package components

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The activity's default creation extras, handed over once in onCreate so that view models built
 * later (SavedStateHandle included) get them; cleared when the activity is destroyed.
 */
class CreationExtrasHolder {
    var extras: CreationExtras? = null
        private set

    fun needsExtras(): Boolean = extras == null

    fun setExtras(extras: CreationExtras) {
        this.extras = extras
    }

    fun clear() {
        extras = null
    }
}
