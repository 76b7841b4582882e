package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2

/**
 * VideoDetailEntity 的泛型类型标记，用于解析泛型类型。
 */
class VideoDetailTypeToken : a_2<@JvmSuppressWildcards VideoDetailEntity>()
