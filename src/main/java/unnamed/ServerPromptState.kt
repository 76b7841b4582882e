package unnamed

/** A prompt the game shows for a server answer (for example a sign-in that ran out); empty when none. */
data class ServerPromptState(
    val message: String? = null,
)
