package unnamed

import com.calvatec.app.game.data.remote.dto.CompiledGameDialogueLineDto

/** The dialogue lines of one story node as the chapter screen receives them; [id] tells batches apart. */
data class DialogueBatch(
    val id: Long,
    val lines: List<CompiledGameDialogueLineDto>,
)
