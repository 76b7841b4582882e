/*
 * Stand-in for rememberLifecycleOwner of androidx.lifecycle:lifecycle-runtime-compose 2.10 (the
 * served 2.8.7 lacks it): a LifecycleOwner that follows the parent's lifecycle, capped at maxLifecycle.
 */
package androidx.lifecycle.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@Composable
fun rememberLifecycleOwner(
    maxLifecycle: Lifecycle.State = Lifecycle.State.RESUMED,
    parent: LifecycleOwner? = LocalLifecycleOwner.current,
): LifecycleOwner {
    val owner = remember(parent) { CappedLifecycleOwner() }
    owner.maxLifecycle = maxLifecycle
    DisposableEffect(parent, owner) {
        val observer = LifecycleEventObserver { source, _ -> owner.parentState = source.lifecycle.currentState }
        parent?.lifecycle?.addObserver(observer)
        onDispose {
            parent?.lifecycle?.removeObserver(observer)
            owner.parentState = Lifecycle.State.DESTROYED
        }
    }
    return owner
}

private class CappedLifecycleOwner : LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry

    var parentState: Lifecycle.State = Lifecycle.State.INITIALIZED
        set(value) { field = value; update() }
    var maxLifecycle: Lifecycle.State = Lifecycle.State.RESUMED
        set(value) { field = value; update() }

    private fun update() {
        val current = registry.currentState
        if (current == Lifecycle.State.DESTROYED) return
        val target = if (parentState == Lifecycle.State.DESTROYED) parentState else minOf(parentState, maxLifecycle)
        // A lifecycle that never got past INITIALIZED cannot be moved to DESTROYED.
        if (current == Lifecycle.State.INITIALIZED && (target == Lifecycle.State.INITIALIZED || target == Lifecycle.State.DESTROYED)) return
        registry.currentState = target
    }
}
