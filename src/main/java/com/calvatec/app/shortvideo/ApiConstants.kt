package com.calvatec.app.shortvideo

/** Parameter names of the next-drama request (ShortVideoListVM.getNextPlayDrama). */
object ApiConstants {
    const val VIEW_REPORT_SCENE_CODE = "scene"
    const val EXCLUDE_DRAMA_IDS = "current_drama_id"
    const val SCENE_DECISION_EXTRA = "scene_decision_extra"
    const val DIRECT_CALL_STATUS_FOR_MODEL = "scene_param_value"
}
