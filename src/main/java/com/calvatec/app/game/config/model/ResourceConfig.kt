/*
 * Locates a resource by local path, network path and md5, and only assetKey is optional.
 */
package com.calvatec.app.game.config.model

data class ResourceConfig(
    val localPath: String,
    val networkPath: String,
    val md5: String,
    val assetKey: String = "",
)
