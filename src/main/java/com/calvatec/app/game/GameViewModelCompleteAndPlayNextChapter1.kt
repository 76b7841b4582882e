/*
 * Returns a callback that finishes the current chapter each time it is invoked.
 */
package com.calvatec.app.game

internal fun GameViewModel.completeAndPlayNextChapter(): () -> Unit = { finishCurrentChapter() }
