/*
 * Turns a reward-summary JSON object into GameRewardSummaryDto. Each known key is decoded through
 * the Gson context, missing keys and JSON nulls both become null, and every key's position is kept
 * as displayOrder.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

@Keep
class GameRewardSummaryJsonAdapter : JsonDeserializer<GameRewardSummaryDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): GameRewardSummaryDto {
        // asJsonObject throws if the payload is not a JSON object.
        val jsonObject: JsonObject = json.asJsonObject

        // An absent key and an explicit null both give null; any other value is handed to Gson as
        // the given class.
        fun <T : Any> read(name: String, type: Class<T>): T? {
            return jsonObject[name]
                ?.takeIf { it !is JsonNull }
                ?.let { context.deserialize(it, type) }
        }

        // Keys in the order the server sent them
        val displayOrder = jsonObject.entrySet()
            .map { entry -> entry.key }

        // displayOrder also keeps keys not mapped here, e.g. {"diamonds":…,"extra":…} gives
        // [diamonds, extra].
        return GameRewardSummaryDto(
            characterStats = read("characterStats", GameCharacterStatRewardSummaryDto::class.java),
            diamonds = read("diamonds", GameDiamondRewardSummaryDto::class.java),
            cardPacks = read("cardPacks", GameCardPackRewardSummaryDto::class.java),
            cardTickets = read("cardTickets", GameCardTicketRewardSummaryDto::class.java),
            displayOrder = displayOrder,
        )
    }
}
