/*
 * Reads an entry point of the application's component (as Hilt's EntryPointAccessors.fromApplication):
 * the component that the application owns, as the entry point's type.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

object DeviceUtil {
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T =
        entryPoint.cast((context.applicationContext as GeneratedComponentManager<*>).generatedComponent())!!

    /** An activity's default ViewModel factory as Hilt wraps it (DefaultViewModelFactories.getActivityFactory). */
    @JvmStatic
    fun wrapViewModelFactory(activity: ComponentActivity, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, factory)
}
