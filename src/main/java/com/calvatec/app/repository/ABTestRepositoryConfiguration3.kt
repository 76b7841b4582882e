/*
 * Holds the ABTestConfig constructor as a suspend function taking a list and a map.
 */
package com.calvatec.app.repository

import unnamed.ABTestConfig

internal object ABTestRepositoryConfiguration3 {
    val instance: suspend (List<*>, Map<*, *>) -> ABTestConfig = ::ABTestConfig
}
