/*
 * Copies the /community/video_play extras (videoId, videoSource, fromName, videoPosition) into
 * CommunityVideoPlayActivity's @Autowired fields during router injection. A missing extra keeps the
 * field's current value.
 */
package com.calvatec.app.community.view.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `CommunityVideoPlayActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as CommunityVideoPlayActivity
    val extras = substitute.intent.extras ?: return
    substitute.videoId = extras.getString("videoId", substitute.videoId)
    substitute.videoSource = extras.getString("videoSource", substitute.videoSource)
    substitute.fromName = extras.getString("fromName", substitute.fromName)
    substitute.videoPosition = extras.getInt("videoPosition", substitute.videoPosition)
  }
}
