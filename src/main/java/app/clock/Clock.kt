package app.clock

/**
 * Centralized place to get the application time.
 *
 * The time source can be replaced through the [time] function.
 */
object Clock {

    /**
     * Default source reads the system wall clock, so values can jump if the device time changes.
     */
    private object CurrentTimeFunction : () -> Long {
        override fun invoke(): Long {
            return System.currentTimeMillis()
        }
    }

    /**
     * Function that return the current time in milliseconds (since 1970's).
     */
    var time: () -> Long = CurrentTimeFunction

    /**
     * @return the current time in milliseconds (since 1970's)
     */
    fun now(): Long = time()

}
