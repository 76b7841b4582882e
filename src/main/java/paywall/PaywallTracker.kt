package paywall

/**
 * Where a paywall was opened from: for each paywall (its trigger name) the source that led to it and
 * the scene it belongs to, read when the paywall reports its events.
 */
object PaywallTracker {
    private val sources = mutableMapOf<String, String>()
    private val scenes = mutableMapOf<String, String>()

    fun setTriggerSource(trigger: String, source: String) {
        sources[trigger] = source
    }

    fun setTriggerScene(trigger: String, scene: String) {
        scenes[trigger] = scene
    }

    fun getTriggerSource(trigger: String): String? = sources[trigger]

    fun getTriggerScene(trigger: String): String? = scenes[trigger]
}
