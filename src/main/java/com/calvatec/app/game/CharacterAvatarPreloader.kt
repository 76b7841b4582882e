/*
 * Asks the demo asset repository to preload each character's avatar video.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository

private suspend fun CharacterAvatarPreloader(
    characters: List<CharacterItem>,
    demoAssetRepository: DemoAssetRepository
) {
    // An empty list skips the repository call entirely.
    if (characters.isNotEmpty()) {
        demoAssetRepository.preloadVideos(characters, CharacterItem::avatarVideo)
    }
}
