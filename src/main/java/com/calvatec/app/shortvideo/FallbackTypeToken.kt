package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

/**
 * 仅用于主路径不成功时反序列化
 */
internal class FallbackTypeToken : TypeToken<Any>()
