/*
 * A shared do-nothing lambda, exposed to Java as a static field.
 */
package com.calvatec.app.ai.chat

@JvmField
internal val NoOpCallback = { }
