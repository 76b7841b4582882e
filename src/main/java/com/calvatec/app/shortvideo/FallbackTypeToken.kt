package com.calvatec.app.shortvideo

import a3.a_2

/**
 * 仅用于主路径不成功时反序列化
 */
internal class FallbackTypeToken : a_2<Any>()
