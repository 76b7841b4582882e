/*
 * Gson TypeToken that keeps the generic ShortVideoResponse<InteractionEntity> type available at
 * runtime.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class InteractionEntityRetryTypeToken : TypeToken<ShortVideoResponse<InteractionEntity>>()
