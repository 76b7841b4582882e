/*
 * The playback command that stops the voice line playing.
 */
package unnamed

object StopPlayback
