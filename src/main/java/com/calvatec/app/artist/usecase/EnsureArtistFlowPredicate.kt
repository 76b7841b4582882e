/*
 * Tells whether an index lies strictly past the shared limit, read fresh each call: with limit 3,
 * index 4 passes and 3 fails.
 */
package com.calvatec.app.artist.usecase

import kotlin.jvm.internal.Ref

class EnsureArtistFlowPredicate(private val limit: Ref.IntRef) {
    suspend operator fun invoke(index: Int): Boolean {
        return index > limit.element
    }
}
