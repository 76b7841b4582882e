/*
 * Checks whether a UserBean has a usable id, as a one-argument suspend lambda. create puts the
 * argument in user, and invoke runs the check at once without suspending. A null bean, a null
 * inner user and a null or blank id all give false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.UserBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class FeedbackConversationUseCaseInitializeSession2(
        continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var user: UserBean? = null

    /**
     * Each call builds a new instance holding its own user; the cast accepts null, which the check
     * then turns into false.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            FeedbackConversationUseCaseInitializeSession2(completion as Continuation<Any?>)
                    .apply { user = value as UserBean? }

    override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<*>) as FeedbackConversationUseCaseInitializeSession2)
                    .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(data: Result<Any?>): Any? {
        val currentUser = user
        // true only for a user with a non-blank id
        return currentUser?.user?.id?.isNotBlank() == true
    }
}
