/*
 * Same generic type, used when decoding bodies of unsuccessful responses.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class InteractionResponseType2 : TypeToken<ShortVideoResponse<InteractionEntity>>()
