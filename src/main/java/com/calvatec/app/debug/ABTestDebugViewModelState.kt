/*
 * Packs the test list and the enabled flag into one screen state value.
 */
package com.calvatec.app.debug

import unnamed.ABTestDebugViewModelState

fun buildABTestDebugState(
    tests: List<ABTestDebugItem>,
    enabled: Boolean,
) = ABTestDebugViewModelState(
    tests = tests,
    enabled = enabled
)
