/*
 * A shared callback that does nothing, for places that need a () -> Unit.
 */
package com.calvatec.app.ai.activity

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
