package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

/**
 * VideoDetailEntity 的泛型类型标记，用于解析泛型类型。
 */
class VideoDetailTypeToken : TypeToken<@JvmSuppressWildcards VideoDetailEntity>()
