package unnamed

/** How the lobby is entered: the entry source, and the story entry or current script it opens on. */
data class LobbyEntryRequest(
    val entrySource: String,
    val sourceStoryEntryId: String? = null,
    val useCurrentScript: Boolean? = null,
)
