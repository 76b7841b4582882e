package com.calvatec.app.shortvideo

import unnamed.PopupEntry

/**
 * Returns a bound reference, so each PopupEntry goes to receiver's handleItem.
 */
internal fun videoDramaPopupReceiverFunction(receiver: VideoDramaPopupViewModel): (PopupEntry) -> Unit {
    return receiver::handleItem
}
