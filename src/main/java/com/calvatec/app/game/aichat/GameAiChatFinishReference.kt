/*
 * Zero-argument callback that casts its receiver to GameAiChatActivity and finishes it; any other
 * receiver type throws ClassCastException.
 */
package com.calvatec.app.game.aichat

import kotlin.jvm.internal.FunctionReferenceImpl

class GameAiChatFinishReference(
	arity: Int, receiver: Any?, owner: Class<*>,
	name: String, signature: String, flags: Int,
) :
	FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {
	override fun invoke() {
		(receiver as GameAiChatActivity).finish()
	}
}
