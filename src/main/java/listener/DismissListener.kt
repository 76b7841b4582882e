package listener

/** Told when a dialog closes: the remind-me state it ended with and the list position it was opened for. */
fun interface DismissListener {
    fun onDismissed(remind: Boolean, position: Int)
}
