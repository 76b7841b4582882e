package app.ui

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import java.util.concurrent.ConcurrentHashMap

/**
 * Global drawable cache to avoid duplicate loads.
 */
object DrawableCache {

    /**
     * Entries are keyed by resource id alone and are only ever added, never removed.
     * ConcurrentHashMap lets loadDrawable run from several threads at once.
     */
    private val constantStateCache = ConcurrentHashMap<Int, Drawable.ConstantState>()

    /**
     * Loads a drawable using a cached constant state when possible.
     */
    @JvmStatic
    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        val resources = context.resources

        // Try to load from cache first.
        val cachedState = constantStateCache[resId]
        if (cachedState != null) {
            // Each call gets a fresh Drawable built from the shared state. The state stored first
            // is reused whichever context is passed later.
            return cachedState.newDrawable(resources)
        }

        // Load a new drawable.
        val drawable = ContextCompat.getDrawable(context, resId)

        // Store the constant state when available.
        drawable?.constantState?.let { state ->
            constantStateCache[resId] = state
        }

        return drawable
    }

}
