/*
 * Only forwards to notifyNextCacheItem, whose body is empty, so it does nothing.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiChatSeeListener.notifyUseCacheList() {
    notifyNextCacheItem()
}
