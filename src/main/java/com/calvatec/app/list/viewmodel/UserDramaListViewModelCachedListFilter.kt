package com.calvatec.app.list.viewmodel

import unnamed.DramaEntry

// Keeps only the entries whose key is not in the excluded set.
internal fun cachedListNotExcluded(it: DramaEntry, excludedIds: Set<String>): Boolean =
        excludedIds.contains(DramaEntry.keyOf(it.drama)).not()
