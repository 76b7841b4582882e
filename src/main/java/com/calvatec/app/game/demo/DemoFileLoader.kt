/*
 * Resolves a configured media resource to a local file through the supplied loader and publishes
 * Ready with the file or Error with a message.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import java.io.File
import unnamed.DemoFileState
import unnamed.MutableStateScope

internal suspend fun MutableStateScope<DemoFileState>.loadDemoFile(
    resource: ResourceConfig?,
    load: suspend (ResourceConfig) -> Result<File>,
) {
    // A missing resource becomes an error without calling the loader.
    if (resource == null) {
        setValue(DemoFileState.Error("No media asset is configured"))
        return
    }
    val result = load(resource)
    setValue(
        result.fold(
            onSuccess = { DemoFileState.Ready(it) },
            onFailure = { DemoFileState.Error(it.message ?: "Unable to prepare ${resource.localPath}") },
        )
    )
}
