/*
 * Runs the callback stored in onVisible only when visibleState holds true and reporting is
 * enabled.
 */
package com.calvatec.app.shortvideo

import unnamed.ValueHolder

internal fun reportWhenVisibleAction(
    reportEnabled: Boolean,
    visibleState: ValueHolder,
    onVisible: ValueHolder,
) {
    val isVisible = visibleState.value as Boolean

    // Visible but with reporting off, nothing runs.
    if (isVisible && reportEnabled) {
        (onVisible.value as () -> Unit).invoke()
    }
}
