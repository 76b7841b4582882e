/*
 * Signals an invalid server navigation route and embeds the route and cause message.
 */
package com.calvatec.app.game

class GameServerNavigationRouteException(route: String, message: String?) :
    IllegalArgumentException("Invalid server navigation route '$route': $message")
