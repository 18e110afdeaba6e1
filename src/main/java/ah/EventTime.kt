package ah

/** The instant of a rise or set; [absent] stands for an event that does not happen that day. */
class EventTime(private val millis: Long) {

    fun millis(): Long = millis

    companion object {
        private val ABSENT = EventTime(Long.MIN_VALUE)

        @JvmStatic
        fun absent(): EventTime = ABSENT
    }
}
