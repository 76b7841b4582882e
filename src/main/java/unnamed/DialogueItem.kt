package unnamed

import com.calvatec.app.game.data.remote.dto.CompiledGameDialogueLineDto

/** One line in the chapter screen's dialogue list: its item key, the line and the batch it came with. */
data class DialogueItem(
    val key: Long,
    val line: CompiledGameDialogueLineDto,
    val batchId: Long,
)
