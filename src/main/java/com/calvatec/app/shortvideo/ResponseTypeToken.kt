package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2

/**
 * 仅用于主路径反序列化
 */
internal class ResponseTypeToken : a_2<Any>()
