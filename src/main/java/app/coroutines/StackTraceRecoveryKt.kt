/*
 * Resolves class names for stack-trace recovery at load time, falling back to fixed strings if
 * Class.forName throws, and builds one artificial frame.
 */
@file:JvmName("StackTraceRecoveryKt")

package app.coroutines

import frames.StackTraceFrameFactory

internal val baseContinuationImplClassName: String = try {
    // canonicalName gives the same dotted name as name for a top-level class like this one.
    Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
} catch (e: Throwable) {
    "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
}

private val stackTraceRecoveryClassName: String = try {
    Class.forName("app.coroutines.StackTraceRecoveryKt").canonicalName
} catch (e: Throwable) {
    "kotlinx.coroutines.internal.StackTraceRecoveryKt"
}

/**
 * Built once, when this file's class is initialized.
 */
private val artificialFrame: StackTraceElement = StackTraceFrameFactory().createFrame()

@Suppress("NOTHING_TO_INLINE")
internal inline fun Throwable.identityThrowable(): Throwable = this
