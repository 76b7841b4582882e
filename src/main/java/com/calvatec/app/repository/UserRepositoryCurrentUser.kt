/*
 * Returns the user the token store holds for the given key.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.UserBean
import unnamed.TokenStore

suspend fun currentUser(tokenStore: TokenStore, key: String): UserBean? {
    return tokenStore.userFor(key)
}
