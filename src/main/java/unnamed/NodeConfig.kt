package unnamed

import androidx.annotation.Keep

/** The free-form config object of a compiled chapter node; nothing reads its keys yet. */
@Keep
class NodeConfig
