/*
 * Plain Exception subclass whose only content is the given message.
 */
package com.calvatec.playervideo.lib

class PlayVideoException(msg: String) : Exception(msg)
