/*
 * Serves as a main-story request body that carries no fields.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
class GameMainStoryEmptyRequestDto
