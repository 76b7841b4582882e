package components

import androidx.activity.ComponentActivity

/**
 * The injection component of one activity: it holds the activity's creation extras and hands
 * out the component that injects the activity's fields.
 */
class ActivityComponentManager(val activity: ComponentActivity) {
    val extrasHolder = CreationExtrasHolder()

    fun generatedComponent(): Any = HomeActivityComponent
}
