/*
 * Reaches Throwable's addSuppressed and getSuppressed through reflection and also supplies a
 * Random. ThrowableMethods scans Throwable's public methods once, when it is first used. Both
 * calls go through the Method objects it found. If addSuppressed is absent the call does nothing,
 * and if getSuppressed is absent the result falls back to x_2.n(). The class is open, so
 * subclasses can override any of the three methods.
 */
package app.util.compat

import kotlin.collections.p
import kotlin.collections.r
import kotlin.collections.x_2
import kotlin.random.Random
import random.RandomGenerator

internal open class ThrowableHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = RandomGenerator()

    open fun getSuppressed(exception: Throwable): List<Throwable?> {
        // The reflective result is cast to Array<Throwable?> before it is passed to p.g.
        return ThrowableMethods.getSuppressedMethod?.invoke(exception)?.let { p.g(it as Array<Throwable?>) } ?: x_2.n()
    }

    // Throwable methods looked up by reflection; null where they are not found
    private object ThrowableMethods {
        val addSuppressedMethod: java.lang.reflect.Method?

        val getSuppressedMethod: java.lang.reflect.Method?

        init {
            val throwableMethods: Array<out java.lang.reflect.Method> = Throwable::class.java.methods
            var tempAdd: java.lang.reflect.Method? = null
            for (method in throwableMethods) {
                // A method matches only if its name is addSuppressed and r.U0 of its parameter
                // types equals Throwable.
                if (method.name == "addSuppressed" && r.U0(method.parameterTypes) == Throwable::class.java) {
                    tempAdd = method
                    break
                }
            }
            addSuppressedMethod = tempAdd

            var tempGet: java.lang.reflect.Method? = null
            for (method in throwableMethods) {
                // The first method named getSuppressed is taken, without checking its parameters.
                if (method.name == "getSuppressed") {
                    tempGet = method
                    break
                }
            }
            getSuppressedMethod = tempGet
        }
    }
}
