/*
 * Keeps the navigation only for a non-blank route; a blank route gives null.
 */
package com.calvatec.app.home.usecase

internal fun ContentNavigation.toReadyNavigation(route: String): ContentNavigation? = this.takeIf { route.isNotBlank() }
