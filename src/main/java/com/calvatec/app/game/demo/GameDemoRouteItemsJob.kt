/*
 * Connects the owner's item flow to a collector that shares the route's two flags, its item list
 * and its frame clock.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvatec.app.game.GameViewModel
import unnamed.BooleanState
import unnamed.DialogueItem
import unnamed.FrameClock
import unnamed.ItemCollector

// Collects the owner's item flow for as long as the effect runs.
internal class GameDemoRouteItemsJob(private val owner: GameViewModel, private val stateFirst: BooleanState<Boolean>, private val stateSecond: BooleanState<Boolean>, private val items: SnapshotStateList<DialogueItem>, private val clock: FrameClock) {
    suspend fun run() {
        // This suspends until the flow completes or the coroutine is cancelled. The collector is
        // built once, so all emissions reach the same instance.
        owner.itemFlow.flow.collect(ItemCollector(stateFirst, stateSecond, items, clock, 4.toByte()))
    }
}
