package unnamed

/** A chapter settlement answered by the server, with its chapter progress status. */
interface GameChapterProgressSettlement : CharacterMainStorySettleData {
    val status: String
}
