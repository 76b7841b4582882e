/*
 * Holds nullable drama and trailer details for one trailer play.
 */
package app.share

data class TrailerPlayTrackData(
    val dramaId: String?,
    val dramaName: String?,
    val trailerId: String?,
    val language: String?,
    val dramaType: String?,
    val tags: List<*>?
)
