/*
 * Exception carrying a chapter-version access record, with a caller-supplied code and message and
 * a fixed error key.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.common.error.ErrorInfo
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameChapterVersionAccessDto

class GameChapterVersionUnsupportedException(
    val access: GameChapterVersionAccessDto,
    message: String,
    code: Int,
) : ErrorInfo(
    code,
    message,
    "GAME_CHAPTER_APP_VERSION_UNSUPPORTED",
)
