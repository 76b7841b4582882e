/*
 * Retry callback that restarts the receiver view model's session from its stored card, origin,
 * tutorial and game-character values. It passes null session id, affection and snapshot.
 */
package com.calvatec.app.game.aichat

import kotlin.jvm.internal.FunctionReferenceImpl

class GameAiChatRetryReference(
	arity: Int, receiver: Any?, owner: Class<*>,
	name: String, signature: String, flags: Int,
) :
	FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
	Function0<Any?> {
	override fun invoke() {
		val viewModel = receiver as GameAiChatViewModel
		viewModel.startSession(
			viewModel.characterCardId,
			null,
			viewModel.fromPage,
			viewModel.onboardingTutorial,
			viewModel.gameCharacterId,
			null,
			null,
		)
	}
}
