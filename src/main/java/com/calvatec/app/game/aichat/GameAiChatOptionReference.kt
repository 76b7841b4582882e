/*
 * Adapts a GameAiChatViewModel, held as the bound receiver, into a one-argument callback for
 * onboarding option taps. A tap sends the option's reply text only while onboarding is active, the
 * option is still offered, the checkpoint is AI_REPLY, and the session id is non-blank. Anything
 * else is ignored.
 */
package com.calvatec.app.game.aichat

import kotlin.jvm.internal.FunctionReferenceImpl
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint

class GameAiChatOptionReference(
	arity: Int, receiver: Any?, owner: Class<*>,
	name: String, signature: String, flags: Int,
) :
	FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<GameAiChatOnboardingOption, Any?> {
	override fun invoke(option: GameAiChatOnboardingOption) {
		val viewModel = this.receiver as GameAiChatViewModel
		// 仅在引导进行到 AI 回复节点时处理选项点击
		if (viewModel.onboardingActive.value &&
			viewModel.onboardingOptions.value.contains(option) &&
			viewModel.onboardingController.progress.value.checkpoint == GameOnboardingCheckpoint.AI_REPLY
		) {
			val sessionId = viewModel.activeSessionId?.takeUnless { it.isBlank() }
			if (sessionId != null) {
				viewModel.sendOnboardingReply(option.replyText, option, sessionId)
			}
		}
	}
}
