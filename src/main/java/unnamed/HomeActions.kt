package unnamed

/** What the Compose home tab asks of HomeViewModel.dispatch. */
sealed interface HomeAction

/** The tab's view was created: load the home content unless it is already held. */
object HomeInitAction : HomeAction

/** Load the home content again (the tab was reset, or a refresh was queued while detached). */
object HomeRefreshAction : HomeAction

/** The home tab was tapped again while showing: load the home content again. */
object HomeReselectAction : HomeAction
