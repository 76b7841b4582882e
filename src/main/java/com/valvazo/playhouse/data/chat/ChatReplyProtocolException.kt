/*
 * An exception whose message is always the replyMessage it exposes.
 */
package com.valvazo.playhouse.data.chat

internal class ChatReplyProtocolException(
    val replyMessage: String
) : Exception(replyMessage)
