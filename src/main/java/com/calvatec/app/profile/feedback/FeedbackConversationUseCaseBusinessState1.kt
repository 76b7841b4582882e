/*
 * Turns a feedback state block and an item map into the ResultState the screen shows, as a
 * function reference bound to a FeedbackConversationUseCase receiver. It keeps only the actions
 * that are not finished, decides whether an action label appears and which string it uses, and
 * asks the receiver whether the message may be shown. Most flags of the block go into the result
 * unchanged.
 */
package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionStatus
import com.calvatec.app.R
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import unnamed.FeedbackStateBlock
import unnamed.ResultState

internal class FeedbackConversationUseCaseBusinessState1(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags),
        Function3<FeedbackStateBlock, Map<*, *>, Continuation<Any?>, Any?> {

    override fun invoke(
            businessState: FeedbackStateBlock,
            items: Map<*, *>,
            continuation: Continuation<Any?>
    ): Any? {
        // The bound receiver must be a FeedbackConversationUseCase; any other receiver throws
        // ClassCastException.
        val receiver = this.receiver as FeedbackConversationUseCase

        val actionsSnapshot = businessState.actions
        val sessionSnapshot = businessState.session
        val isSending = businessState.sending

        // An action stays visible while it has no status or a status that is not terminal, so
        // finished actions drop out.
        val visibleActions = actionsSnapshot.values
                .filter { action ->
                    action.status == null || !action.status!!.isTerminal
                }
                .toList()

        // The label appears when the session has a pending action, a send is running, or any
        // visible action is left.
        val showActions = sessionSnapshot.pendingAction != null || isSending || visibleActions.isNotEmpty()
        val active = businessState.active
        val cancelAvailable = businessState.cancelAvailable
        val closeAvailable = businessState.closeAvailable
        val refreshing = businessState.refreshing
        val listener = businessState.listener
        val loadingConfig = businessState.loadingConfig
        val providedItems = businessState.items
        val lastActionAt = businessState.timestamp

        // Only protocol version 1 counts as supported; any other version gives false.
        val protocolSupported = sessionSnapshot.protocolVersion == 1
        val messageBlock = businessState.message

        // The message goes into the result only when canShow accepts it for this state and item
        // map; otherwise the result carries null.
        val assistantAction = if (messageBlock != null && receiver.canShow(messageBlock, businessState, items)) {
            messageBlock
        } else {
            null
        }

        // Example: not sending, with one visible action whose status is UNSPECIFIED, gives
        // feedback_action_unknown. Visible actions that all have a concrete, unfinished status
        // give feedback_action_processing, and so does a pending session action with no visible
        // actions. No pending action, no send and no visible actions give null.
        val labelRes = if (showActions) {
            when {
                isSending -> R.string.feedback_action_processing
                visibleActions.any { item ->
                    item.status == null || item.status == FeedbackActionStatus.UNSPECIFIED
                } -> R.string.feedback_action_unknown
                else -> R.string.feedback_action_processing
            }
        } else {
            null
        }

        return ResultState(
                active,
                sessionSnapshot,
                cancelAvailable,
                closeAvailable,
                listener,
                refreshing,
                loadingConfig,
                providedItems,
                protocolSupported,
                assistantAction,
                labelRes,
                lastActionAt
        )
    }
}
