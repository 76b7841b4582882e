/*
 * Runs the chat button's beat loop: after animatable.f(0f) it returns at once unless shouldBeat is
 * true, otherwise it loops while the scope stays active.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.animation.core.a
import kotlinx.coroutines.delay
import unnamed.AnimationSpecs
import unnamed.LaunchScope
import unnamed.ScopeState
import unnamed.ValueState

suspend fun homeToolbarChatButtonAnimation(
    scope: LaunchScope,
    isExpanded: ValueState,
    animatable: a,
    shouldBeat: Boolean,
) {
    animatable.f(0f)
    if (!shouldBeat) return
    // Every 2.5 s swing out, toggle the state and swing back in, while the scope is active.
    while (ScopeState.isActive(scope)) {
        // The wait comes first, so the first beat starts 2.5 s after the call.
        delay(2_500L)
        animatable.a(90f, AnimationSpecs.tweenSpec(225))
        // The toggle falls between the two passes, so each cycle flips isExpanded exactly once.
        isExpanded.setValue(!(isExpanded.getValue() as Boolean))
        animatable.f(-90f)
        animatable.a(0f, AnimationSpecs.tweenSpec(225))
    }
}
