/*
 * The game's event log: one line per event with its fields, as the view model logs its own.
 */
package com.calvatec.app.game

object GameLogger {
    fun log(event: String, vararg fields: Pair<String, Any?>) = GameViewModel.logEvent(event, *fields)
}
