/*
 * Reopens a chapter after the paid-unlock shop by opening its runtime at the chapter demo
 * destination and passing on the stored return target.
 */
package com.calvatec.app.game

import unnamed.PaidUnlockReturnContext

private suspend fun GameViewModel.restoreChapterAfterPaidUnlockShop(
    chapterId: String,
    entitlementId: String,
    returnContext: PaidUnlockReturnContext,
) {
    openChapterRuntime(
        chapterId = chapterId,
        entitlementId = entitlementId,
        destination = GameDestination.CHAPTER_DEMO,
        null,
        returnContext = returnContext.returnTarget,
    )
}
