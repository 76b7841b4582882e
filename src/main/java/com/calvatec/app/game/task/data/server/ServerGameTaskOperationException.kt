/*
 * Raises an IllegalStateException whose message is the caller's text, passed through unchanged.
 */
package com.calvatec.app.game.task.data.server

class ServerGameTaskOperationException(message: String) : IllegalStateException(message)
