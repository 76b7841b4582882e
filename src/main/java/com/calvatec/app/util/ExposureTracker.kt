/*
 * Suspends until cancelled, collecting a snapshotFlow built from the trigger and tracker states
 * and passing each value to a collector holding onExposed and onDismissed.
 */
package com.calvatec.app.util

import androidx.compose.runtime.snapshotFlow

class ExposureTracker(
        private val trigger: BooleanState,
        private val tracker: BooleanState,
        private val onExposed: BooleanState,
        private val onDismissed: BooleanState
) {
    suspend fun track() {
        snapshotFlow(ExposureCondition(trigger, tracker)).collect(ExposureCollector(onExposed, onDismissed))
    }
}
