package unnamed

import androidx.compose.runtime.MutableState

/** A Compose state holding a flag. */
typealias BooleanState = MutableState<Boolean>
