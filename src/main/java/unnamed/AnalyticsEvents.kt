package unnamed

/** One analytics event: its name and its parameters. */
data class AnalyticsEventData(
    val name: String,
    val parameters: Map<String, Any?>,
)

/** Builds analytics events; parameters without a value are left out. */
object AnalyticsEvents {
    fun build(name: String, parameters: Map<String, Any?>): AnalyticsEventData =
        AnalyticsEventData(name, parameters.filterValues { it != null })
}

fun analyticsEvent(name: String, parameters: Map<String, Any?>): AnalyticsEventData =
    AnalyticsEvents.build(name, parameters)
