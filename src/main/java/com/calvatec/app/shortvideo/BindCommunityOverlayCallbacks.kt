/*
 * Adds or removes a content id in the shared community repository, which is looked up through the
 * application context rather than the fragment's own context.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.data.community.repository.CommunityRepository

/**
 * Adds [contentId] (with [extraId]) to the community repository, or removes it when
 * [shouldAdd] is false.
 */
internal suspend fun ShortVideoFragment.bindCommunityOverlayCoroutine(
    shouldAdd: Boolean,
    contentId: String,
    extraId: String,
) {
    val applicationContext = requireContext().applicationContext
    val repository = CommunityRepository.getInstance(applicationContext)
    if (shouldAdd) {
        repository.add(contentId, extraId)
    } else {
        // Removal is keyed by contentId alone, so extraId is not used on this path.
        repository.remove(contentId)
    }
}
