package com.obrovan.library.titlebar.compose.chat

/** The kind of content a chat message shows: a level-up tip, the background story, a picture, a video or plain text. */
enum class ChatMsgType {
    NONE,
    LEVEL,
    STORY,
    PICTURE,
    VIDEO
}
