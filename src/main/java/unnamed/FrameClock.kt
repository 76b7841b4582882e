package unnamed

/** The chapter screen's running counter (item keys and pacing ticks). */
class FrameClock {
    private var tick: Long = 0L

    fun getTick(): Long = tick

    fun setTick(tick: Long) {
        this.tick = tick
    }
}
