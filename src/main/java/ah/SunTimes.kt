package ah

/** Sunrise and sunset of one local day. */
class SunTimes(private val sunrise: EventTime, private val sunset: EventTime) {

    enum class Event { sunrise, sunset }

    fun timeOf(event: Event): EventTime = if (event == Event.sunrise) sunrise else sunset
}
