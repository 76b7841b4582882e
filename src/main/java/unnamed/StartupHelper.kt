/*
 * The idle marker of the start-up and splash states: a state still equal to it has not been
 * seeded yet.
 */
package unnamed

object StartupHelper
