/*
 * Points the activity's render view at a bot's card video when enabled and the bot has a non-empty
 * video URL.
 */
package com.calvatec.app.ai.activity

import com.aliyun.player.source.UrlSource
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.Bot

internal suspend fun aiBotSwipeImageEffect(isEnabled: Boolean, bot: Bot, activity: AiBotMainActivity) {
	if (isEnabled && !bot.cardVideoUrl.isNullOrEmpty()) {
		val mUrlSource = UrlSource()
		mUrlSource.uri = bot.cardVideoUrl ?: ""
		// Skips re-setting and re-preparing when that URL is already loaded; a null render view
		// makes these calls do nothing.
		if (activity.getRenderView()?.getDataSourceValue()?.uri != mUrlSource.uri) {
			activity.getRenderView()?.setDataSource(mUrlSource)
			activity.getRenderView()?.prepareIfNeeded()
			LogUtils.d("AiBotPayInfo", "title:${bot.name} url:${bot.cardVideoUrl}")
		}
	}
}
