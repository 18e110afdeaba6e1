package altitude

import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.Success

/** The altitude of the app's latest fix. */
object AltitudeSource {

    /** Hands the altitude to [block] and returns its result; null when the fix has no altitude. */
    fun fetchAltitude(block: (Double) -> Success): Success? =
        CompassApplication.locationSubject.value?.takeIf { it.hasAltitude() }?.let { block(it.altitude) }
}
