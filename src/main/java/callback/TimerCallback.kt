package callback

/**
 * Told when an episode's watch timer reaches its mark (VideoTimerUtil.startTimer).
 */
fun interface TimerCallback {
    fun onTick(epId: String, index: Int)
}
