package unnamed

/** The game's server loading screen: whether the loaded data is ready, and the error of a failed load. */
data class ServerLoadingState(
    val isReady: Boolean = false,
    val errorMessage: String? = null,
)
