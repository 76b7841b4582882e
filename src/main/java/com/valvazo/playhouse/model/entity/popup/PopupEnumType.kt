/*
 * Orders popup kinds by priority so callers can pick the most urgent one that a test accepts.
 */
package com.valvazo.playhouse.model.entity.popup

enum class PopupEnumType(val priority: Int, val popupType : String) {
    POPUP_UPDATE_APP(0, "POPUP_UPDATE_APP_ID"),
    POPUP_SOFT_UPDATE_APP(1, "POPUP_SOFT_UPDATE_APP_ID"),
    POPUP_NOTIFICATION_GUIDE(3, "POPUP_NOTIFICATION_GUIDE_ID"),
    POPUP_APP_STORE_REVIEW(4, "POPUP_APP_STORE_REVIEW_ID"),
    POPUP_REWARD_CHECK_IN(5, "POPUP_REWARD_CHECK_IN_ID"),
    POPUP_VIDEO_CONTENT_RECOMMEND(6, "POPUP_VIDEO_CONTENT_RECOMMEND_ID"),
    POPUP_PAY_RECOMMEND(7, "POPUP_PAY_RECOMMEND_ID"),
    POPUP_SMALL_MEMBER_UNLOCK(8, "POPUP_SMALL_MEMBER_UNLOCK_ID");

    companion object {
        /**
         * Sorts on each call, with lower values first, so 0 comes before 1.
         */
        fun getSortedList() = entries.sortedBy { it.priority }

        /**
         * Returns the first type, in that order, that isMatch accepts, or null if none does.
         */
        inline fun findFirstMatching(isMatch: (PopupEnumType) -> Boolean): PopupEnumType? {
            return getSortedList().firstOrNull(isMatch)
        }
    }


}
