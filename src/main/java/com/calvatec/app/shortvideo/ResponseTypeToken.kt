package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

/**
 * 仅用于主路径反序列化
 */
internal class ResponseTypeToken : TypeToken<Any>()
