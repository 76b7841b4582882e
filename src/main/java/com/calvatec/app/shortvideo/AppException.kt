package com.calvatec.app.shortvideo

/** A request that answered without the data the caller needs; the state it runs in posts it as an error. */
class AppException(val msg: String) : RuntimeException(msg)
