/*
 * Refreshes the signed-in user's profile. It reads the credentials from AccountPrefs, requests the
 * profile for that user id, converts the body into a UserBean and saves it to CurrentUserHolder.
 * The credential read and the save both run under the session store's lock. The profile is saved
 * only if the generation and user id are unchanged since the request began.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.UserBean
import java.net.HttpURLConnection
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.AccountPrefs
import unnamed.BeanCopier
import unnamed.CurrentUserHolder
import unnamed.SessionSnapshot

suspend fun refreshProfile(repository: UserRepository): UserBean {
    val session = synchronized(repository.sessionStore.lock) {
        val userId = AccountPrefs.userId()
        val token = AccountPrefs.token()
        if (userId.isNotEmpty() && token.isNotEmpty()) {
            SessionSnapshot(userId, repository.sessionStore.generation)
        } else {
            throw IllegalStateException("User credentials are empty")
        }
    }
    val response = repository.userService.value.getProfile(
        params = hashMapOf("user_id" to session.userId),
    )
    // A null response or any status other than 200 becomes an ApiException carrying the status and
    // message.
    if (response == null || response.status != HttpURLConnection.HTTP_OK) {
        throw ApiException(response?.status, response?.message ?: "result empty", null)
    }
    val body = response.data
        ?: throw ApiException(message = "response body is null")
    val user = BeanCopier.decode(BeanCopier.encode(body)) ?: throw IllegalStateException("Required value was null.")
    // Only store the profile if the session did not change while the request was running
    synchronized(repository.sessionStore.lock) {
        val currentUserId = AccountPrefs.userId()
        val currentToken = AccountPrefs.token()
        // Example: a snapshot taken at generation 3 is rejected if the store now holds 4, even for
        // the same user id.
        if (session.generation != repository.sessionStore.generation || session.userId != currentUserId || currentToken.isEmpty()) {
            throw IllegalStateException("User session changed during profile request")
        }
        if (user.user?.id != session.userId) {
            throw IllegalStateException("Profile user does not match request user")
        }
        user.token = currentToken
        coroutineContext.ensureActive()
        CurrentUserHolder.store.save(
            BeanCopier.decode(BeanCopier.encode(user)) ?: throw IllegalArgumentException("Required value was null.")
        )
    }
    return user
}
