/*
 * Decoded body of one SSE event, with one nullable field per event kind: created message, text
 * append, wallet update and error.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiSseResultData(
    //标题的SSE事件
    val createdMessage: AiChatItemMessage?,//createdMessage的数据
    //数据流
    val textAppendData: TextAppendData?, //textAppend的数据
    //精灵币更新的SSE事件
    val updatedWallet: Wallet?,  //updatedWallet的数据
    //异常SSE事件
    val errorReason: String?,
) : Serializable
