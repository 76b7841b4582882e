/*
 * Gson TypeToken for ShortVideoResponse of InteractionEntity, used for successful bodies.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class InteractionResponseType : TypeToken<ShortVideoResponse<InteractionEntity>>()
