package com.calvatec.app.home.usecase

import com.calvatec.app.repository.HomeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Loads the home page content for the Compose home tab; the result stays in the repository's home cache. */
class HomeContentUseCase(val repository: HomeRepository) {
    /** Loads in [scope]; a failed load keeps the content loaded before. */
    fun load(scope: CoroutineScope): Job = scope.launch {
        runCatching { repository.loadHomeContent(null) }
    }
}
