package com.calvatec.app.home.usecase

/**
 * Where a content navigation handed to the home screen came from: a direct external link, an
 * install-attribution jump, or anything else (push jump URLs, in-app links).
 */
enum class HomeContentNavigationSource {
    DIRECT,
    ATTRIBUTION,
    OTHER
}
