/*
 * Declares a callable that takes any number of nullable arguments and returns a nullable result.
 */
package app.callback

import app.function.BaseFunction
import kotlin.jvm.internal.FunctionBase

interface VarargFunction : BaseFunction<Any?>, FunctionBase<Any?> {
    fun invoke(vararg params: Any?): Any?
}
