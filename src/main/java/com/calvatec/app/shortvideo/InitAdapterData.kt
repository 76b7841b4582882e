package com.calvatec.app.shortvideo

import unnamed.AdapterDataChanged

/**
 * Signals an adapter data change by emitting AdapterDataChanged on the unlock coordinator's event
 * flow.
 */
internal suspend fun ShortVideoFragment.initAdapterData() {
    unlockCoordinator().events.flow
        .emit(AdapterDataChanged)
}
