/*
 * A plain class with no fields, so unlike a data class its instances compare by identity.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
class ProtoEmptyRequestDto
