/*
 * Forwards the character card chosen in a reward popup to the view model's share handler.
 */
package com.calvatec.app.game

import com.calvatec.app.game.reward.GameRewardPopupItem

internal class OpenRewardShareAction(
    private val receiver: GameViewModel,
) : (GameRewardPopupItem.CharacterCard) -> Unit {
    override fun invoke(card: GameRewardPopupItem.CharacterCard) {
        receiver.onOpenRewardShare(card)
    }
}
