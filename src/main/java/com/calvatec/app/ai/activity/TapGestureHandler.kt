package com.calvatec.app.ai.activity

import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Keeps receiving pointer events without reacting to them.
val TapGestureHandler: PointerInputEventHandler = PointerInputEventHandler {
    awaitPointerEventScope {
        // Loops for the lifetime of the pointer scope, consuming nothing and firing nothing.
        while (true) {
            awaitPointerEvent()
        }
    }
}
