/*
 * The scene a page sets in PageSceneState: home, shop or player; UNSET until one is set.
 */
package com.calvatec.app.di

enum class PageSceneType {
    UNSET,
    HOME,
    SHOP,
    PLAYER,
}
