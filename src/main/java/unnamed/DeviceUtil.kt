/*
 * Reads an entry point of the application's component (as Hilt's EntryPointAccessors.fromApplication):
 * the component that the application owns, as the entry point's type.
 */
package unnamed

import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager

object DeviceUtil {
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T =
        entryPoint.cast((context.applicationContext as GeneratedComponentManager<*>).generatedComponent())!!
}
