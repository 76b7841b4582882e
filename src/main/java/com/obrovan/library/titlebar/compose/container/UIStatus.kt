package com.obrovan.library.titlebar.compose.container

/** What a content container shows: nothing yet, loading, the content, an empty or an error page. */
enum class UIStatus {
    NONE,
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR,
}
