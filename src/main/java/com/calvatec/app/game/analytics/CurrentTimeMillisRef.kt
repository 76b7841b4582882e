/*
 * Supplies the current wall-clock time in milliseconds as a reusable function value.
 */
package com.calvatec.app.game.analytics

private object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
