/*
 * Returns the value currently held by the loader's resources property; nothing here suspends.
 */
package com.calvatec.app.artist.ranking

import unnamed.VoteAnimationResourceLoader
import unnamed.VoteAnimationResources

internal suspend fun loadVoteAnimationResources(): VoteAnimationResources = VoteAnimationResourceLoader.resources.value
