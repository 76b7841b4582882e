/*
 * Returns the index plus one, so 4 becomes 5, whatever the tag.
 */
package com.calvatec.app.artist.usecase

class EnsureArtistFlowCounter {
    suspend operator fun invoke(index: Int, tag: String) = index + 1
}
