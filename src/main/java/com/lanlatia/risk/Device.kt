/*
 * Describes a device as serializable OS and model records, built either directly or from a
 * DataCollector whose getters supply every field.
 */
package com.lanlatia.risk

import collector.DataCollector
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val os: Os,
    val model: Model,
) {
    @Serializable
    data class Os(
        val name: String,
        val version: String,
        val region: String,
        val language: String,
        val timezone: String,
    )

    @Serializable
    data class Model(
        val name: String,
        val brand: String,
    )

    /**
     * Calls each DataCollector getter once, in order, so the collector must be ready before
     * construction; the returned strings are passed through unchecked.
     */
    constructor(dataCollector: DataCollector) : this(
        Os(
            name = dataCollector.getOsName(),
            version = dataCollector.getOsVersion(),
            region = dataCollector.getRegion(),
            language = dataCollector.getLanguage(),
            timezone = dataCollector.getTimezone(),
        ),
        Model(
            name = dataCollector.getDeviceModel(),
            brand = dataCollector.getDeviceBrand(),
        ),
    )
}
