/*
 * One video segment: a required video resource, plus an optional display name key, speaker name
 * key and subtitle resource.
 */
package com.calvatec.app.game.config.model

data class VideoSegmentData(
    val videoResource: ResourceConfig,
    val displayNameI18nKey: String? = null,
    val speakerNameKey: String? = null,
    val subtitleResource: ResourceConfig? = null
)
