/*
 * Extension that writes the banner's visibleState value from outside the class.
 */
package com.calvatec.app.home.view.compose

import unnamed.ChatBannerState

internal fun ChatBannerState.setVisible(value: Boolean) {
    visibleState.value = value
}
