package com.calvatec.app.home.popup

/**
 * Why the home popups are resolved: the first entry after start (update popups are eligible only
 * then) or a later return to the home tab.
 */
enum class HomePopupTrigger {
    INITIAL_ENTRY,
    REENTER
}
