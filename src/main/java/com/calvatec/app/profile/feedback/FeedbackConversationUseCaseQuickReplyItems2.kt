/*
 * Builds the quick-reply list for the feedback screen as a two-argument suspend lambda. invoke
 * takes the show flag and a FeedbackQuickState, stores them in a fresh instance and runs the body
 * at once. When the flag is false, nothing is built at all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackProtocol
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.FeedbackCancelItem
import unnamed.FeedbackCategoryItem
import unnamed.FeedbackCloseItem
import unnamed.FeedbackIntro
import unnamed.FeedbackQuestionOption
import unnamed.FeedbackQuickGroup
import unnamed.FeedbackQuickState

internal class FeedbackConversationUseCaseQuickReplyItems2(
        continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), Function3<Any?, Any?, Any?, Any?> {

    var state: FeedbackQuickState? = null
    var hasQuickReplies: Boolean = false

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return FeedbackConversationUseCaseQuickReplyItems2(p3 as Continuation<Any?>)
                .apply {
                    this.hasQuickReplies = p1 as Boolean
                    this.state = p2 as FeedbackQuickState
                }
                .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(data: Result<Any?>): Any? {
        val showQuickReplies = hasQuickReplies
        val quickState = state as FeedbackQuickState
        return if (showQuickReplies) {
            buildList {
                val config = quickState.config
                if (config != null) {
                    // A category is kept only when it has a non-blank id and at least one question
                    // whose id passes FeedbackProtocol.isId. Example: a category with id "a" and
                    // questions whose ids fail the check is dropped, and a category with a blank
                    // id is dropped before its questions are looked at.
                    val categoryItems = config.categories.orEmpty().mapNotNull { category ->
                        val categoryId = category.id?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                        val questions = category.questions
                                .orEmpty()
                                .filter { FeedbackProtocol.isId(it.id) }
                                .map(::FeedbackQuestionOption)

                        if (questions.isEmpty()) {
                            null
                        } else {
                            FeedbackCategoryItem(
                                    categoryId,
                                    category.name.orEmpty(),
                                    questions
                            )
                        }
                    }
                    if (categoryItems.isNotEmpty()) {
                        // The group is added only when some category survives, so an empty group
                        // never appears.
                        add(FeedbackQuickGroup(categoryItems))
                    }

                    // The intro comes after the category group and is added only when it is not
                    // blank.
                    config.intro?.takeIf(String::isNotBlank)?.let { add(FeedbackIntro(it)) }
                }

                when {
                    // Cancel wins over close: when both are available, only the cancel item is
                    // added, and when neither is, no trailing item is added. These items appear
                    // even when the config is null.
                    quickState.cancelAvailable -> add(FeedbackCancelItem)
                    quickState.closeAvailable -> add(FeedbackCloseItem)
                }
            }
        } else {
            emptyList()
        }
    }
}
