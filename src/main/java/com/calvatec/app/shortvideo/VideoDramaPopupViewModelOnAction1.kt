/*
 * Collects the event source's flow, handing each event back to this view model.
 */
package com.calvatec.app.shortvideo

import unnamed.FunctionWrapper

internal suspend fun VideoDramaPopupViewModel.onActionCollect() {
    eventSource.events.flow.collect(FunctionWrapper(this, 25))
}
