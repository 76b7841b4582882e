/*
 * A shared lambda that does nothing, exposed to Java as a static field.
 */
package com.calvatec.app.ai.chat

@JvmField
internal val NoOpAction = { }
