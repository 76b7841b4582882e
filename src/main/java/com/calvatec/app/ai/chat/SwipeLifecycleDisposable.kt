/*
 * Cleans up when the disposable effect leaves composition. It removes the lifecycle observer from
 * the owner and releases the player view held by playerHolder, if there is one.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import player.PlayerHolder

class SwipeLifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val playerHolder: PlayerHolder
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        val player = playerHolder.getView()
        player?.release()
        // The holder is cleared after release, so later reads get null instead of the released
        // view.
        playerHolder.setView(null)
    }
}
