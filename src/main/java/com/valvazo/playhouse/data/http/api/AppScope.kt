/*
 * Holds two shared coroutine scopes, one on IO and one on Main; SupervisorJob keeps one failed
 * child from cancelling the others.
 */
package com.valvazo.playhouse.data.http.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScope {

    val coroutineIOScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val coroutineMainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

}
