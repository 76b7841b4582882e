/*
 * A named analytics event without parameters (popup exposures, start-up flow marks).
 */
package unnamed

class PopupEvent(val name: String, val flags: Int)
