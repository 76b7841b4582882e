/*
 * Runs a plain callback synchronously from suspending code, without suspending itself.
 */
package com.obrovan.library.titlebar.compose.overlay

/**
 * 在引导层的协程中执行传入的回调
 */
internal suspend fun runGuideOverlayAction(action: () -> Unit) {
    action()
}
