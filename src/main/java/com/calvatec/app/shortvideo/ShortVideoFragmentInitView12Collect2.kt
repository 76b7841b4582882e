/*
 * Each active index updates the adapter at once, while page selection is posted to the video view.
 */
package com.calvatec.app.shortvideo

internal suspend fun ShortVideoFragment.ShortVideoFragmentInitView12Collect2() {
        playViewModel.activeIndex.collect { index ->
            adapter.updateCurrentPlayingIndex(navigator, index)
            binding.videoView.post { onIndexPageSelected(index) }
        }
    }
