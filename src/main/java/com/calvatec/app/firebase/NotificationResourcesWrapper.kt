/*
 * A Resources wrapper whose getBoolean tries the source Resources first, then the system ones when
 * the id is missing there. It passes the id, the error and the system value (or null) to
 * onFallback, and returns that value, or false when both lookups fail.
 */
package com.calvatec.app.firebase

import android.content.res.Resources
import unnamed.BooleanFallback
import unnamed.ErrorLogger

internal class NotificationResourcesWrapper(
    private val source: Resources,
    private val onFallback: BooleanFallback,
    ) : Resources(source.assets, source.displayMetrics, source.configuration) {

    override fun getBoolean(id: Int): Boolean {
        return try {
            source.getBoolean(id)
        } catch (error: NotFoundException) {
            val systemValue: Boolean? = try {
                getSystem().getBoolean(id)
            } catch (systemError: NotFoundException) {
                ErrorLogger.log(error, systemError)
                null
            }
            onFallback(id, error, systemValue)
            systemValue ?: false
        }
    }
}
