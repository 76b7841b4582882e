/*
 * Turns one FeedbackEvent into a list of zero or one conversation items, using the state block and
 * credit map captured at creation. create copies these captured values into a new instance and
 * stores the event as scope, and invoke then runs the body once without suspending. Whether a
 * message is shown depends on cancellation, body text, a status string or attached media.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionStatus
import com.valvazo.playhouse.model.entity.FeedbackMessageType
import com.calvatec.app.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.FeedbackBubble
import unnamed.FeedbackCancelledItem
import unnamed.FeedbackEvent
import unnamed.FeedbackStateBlock
import unnamed.FeedbackStatusItem

internal class FeedbackConversationUseCaseCachedItems11(
        private val useCase: FeedbackConversationUseCase,
        private val state: FeedbackStateBlock,
        private val creditsMap: Map<*, *>,
        continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            FeedbackConversationUseCaseCachedItems11(
                    useCase,
                    state,
                    creditsMap,
                    completion as Continuation<Any?>
            ).apply { scope = value }

    override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<*>) as FeedbackConversationUseCaseCachedItems11)
                    .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(data: Result<Any?>): Any? {
        // scope must hold the FeedbackEvent that create stored; any other value throws
        // ClassCastException.
        val event = scope as FeedbackEvent
        val message = event.message
        val cancelled = useCase.isCancelled(message, state.session)
        val body = message.content.orEmpty()
        val hasBody = body.isNotBlank()
        val actionResult = message.messageType == FeedbackMessageType.SUBSCRIPTION_RESULT
        // Only subscription-result messages with blank content get a status string, and the
        // action's status in the state block wins over the status on the message. Example: the
        // message says PENDING but state.actions holds COMPLETED for its actionId, which gives
        // reward_task_completed_status. With neither status present, the else branch gives
        // feedback_action_unknown.
        val config = if (actionResult && !hasBody) {
            (state.actions[message.actionId]?.status ?: message.actionStatus).let { status ->
                when (status) {
                    FeedbackActionStatus.PROCESSING,
                    FeedbackActionStatus.PENDING -> R.string.feedback_action_processing
                    FeedbackActionStatus.COMPLETED -> R.string.reward_task_completed_status
                    FeedbackActionStatus.NOOP -> R.string.feedback_action_noop
                    FeedbackActionStatus.PARTIAL_FAILED -> R.string.feedback_action_partial_failed
                    FeedbackActionStatus.FAILED -> R.string.feedback_action_failed
                    else -> R.string.feedback_action_unknown
                }
            }
        } else {
            null
        }
        // Media counts when the payload has at least one image URL or one video URL; a missing
        // payload or missing lists count as empty.
        val media = message.payload?.imageUrls.orEmpty().isNotEmpty()
                || message.payload?.videoUrls.orEmpty().isNotEmpty()
        // an empty, non-cancelled message without status or media is not shown
        val displayStatus = cancelled || hasBody || config != null || media

        return when (displayStatus) {
            true -> {
                // The last flag is true only for an event that is not cancelled, is marked
                // changed, and has cancellation available in the state.
                val base = FeedbackBubble(
                        message,
                        event.actionId,
                        event.timestamp,
                        !cancelled && event.changed && state.cancelAvailable
                )
                // A cancelled message becomes a FeedbackCancelledItem whose flag comes from
                // canShow. Any other shown message becomes a FeedbackStatusItem with its status
                // string, which is null unless the message is a blank subscription result.
                listOf(
                        if (cancelled) FeedbackCancelledItem(
                                base,
                                useCase.canShow(message, state, creditsMap),
                        ) else FeedbackStatusItem(base, config),
                )
            }

            // A hidden message yields an empty list rather than null.
            false -> emptyList()
        }
    }
}
