/*
 * Shows the play icon only while the playing flow reports false, and hides it otherwise.
 */
package com.calvatec.app.shortvideo

import androidx.core.view.isVisible

internal suspend fun ShortVideoFragment.ShortVideoFragmentInitView12Collect3() {
        playViewModel.isPlayingFlow.collect { isPlaying ->
            binding.playIcon.isVisible = !isPlaying
        }
    }
