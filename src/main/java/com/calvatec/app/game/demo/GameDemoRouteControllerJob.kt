package com.calvatec.app.game.demo

import unnamed.GameCursor

// The captured values are not used; the effect has no work to do.
internal class GameDemoRouteControllerJob(private val controller: GameCursor, private val onDone: () -> Unit) {
    suspend fun run() {
    }
}
