/*
 * Has an empty body, so calling it returns at once without suspending.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiChatSeeListener.notifyNextCacheItem() {
}
