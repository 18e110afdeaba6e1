package ah

import java.util.Calendar
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Sun and moon rise and set for the local day (in the calendar's time zone) that holds the
 * calendar's instant, and the moon's phase at that instant. Positions follow the low-precision
 * series of Montenbruck and Pfleger (sun about 1', moon a few arc minutes); events are found by
 * stepping the altitude through the day and bisecting each horizon crossing.
 */
class SunMoonCalculatorBuilder {

    class MoonPhase(private val fraction: Double) {
        /** Part of the synodic month gone by: 0 new moon, 0.5 full moon. */
        fun fraction(): Double = fraction
    }

    class MoonTimes(val rise: EventTime, val set: EventTime, private val phase: MoonPhase) {
        fun phase(): MoonPhase = phase
    }

    class Result(private val sun: SunTimes, private val moon: MoonTimes) {
        fun sun(): SunTimes = sun
        fun moon(): MoonTimes = moon
    }

    fun calculate(calendar: Calendar, latitude: Double, longitude: Double): Result {
        val start = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val from = start.timeInMillis
        val to = start.apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        val sun = events(from, to, latitude, longitude, SUN_HORIZON, ::sunPosition)
        val moon = events(from, to, latitude, longitude, MOON_HORIZON, ::moonPosition)
        val t = centuries(calendar.timeInMillis)
        val elongation = (moonPosition(t)[0] - sunPosition(t)[0]) / (2 * PI)
        return Result(
            SunTimes(sun.first, sun.second),
            MoonTimes(moon.first, moon.second, MoonPhase(elongation - floor(elongation)))
        )
    }

    /** First rise and first set between [from] and [to], each [EventTime.absent] if none. */
    private fun events(
        from: Long, to: Long, latitude: Double, longitude: Double, horizon: Double,
        position: (Double) -> DoubleArray
    ): Pair<EventTime, EventTime> {
        val height = { millis: Long -> altitude(millis, latitude, longitude, position) - horizon }
        var rise = EventTime.absent()
        var set = EventTime.absent()
        var t0 = from
        var h0 = height(t0)
        while (t0 < to) {
            val t1 = minOf(t0 + STEP, to)
            val h1 = height(t1)
            if ((h0 < 0) != (h1 < 0)) {
                var a = t0
                var b = t1
                while (b - a > 1000) {
                    val m = (a + b) / 2
                    if ((height(m) < 0) == (h0 < 0)) a = m else b = m
                }
                if (h0 < 0) {
                    if (rise === EventTime.absent()) rise = EventTime(b)
                } else if (set === EventTime.absent()) {
                    set = EventTime(b)
                }
            }
            t0 = t1
            h0 = h1
        }
        return Pair(rise, set)
    }

    /** Geometric altitude (radians) of the body at [millis] seen from the place. */
    private fun altitude(millis: Long, latitude: Double, longitude: Double, position: (Double) -> DoubleArray): Double {
        val t = centuries(millis)
        val (lon, lat) = position(t)
        val eps = Math.toRadians(23.43929111 - 0.013004167 * t)
        val ra = atan2(sin(lon) * cos(eps) - Math.tan(lat) * sin(eps), cos(lon))
        val dec = asin(sin(lat) * cos(eps) + cos(lat) * sin(eps) * sin(lon))
        val days = t * 36525.0
        val gmst = Math.toRadians(280.46061837 + 360.98564736629 * days + 0.000387933 * t * t)
        val hourAngle = gmst + Math.toRadians(longitude) - ra
        val phi = Math.toRadians(latitude)
        return asin(sin(phi) * sin(dec) + cos(phi) * cos(dec) * cos(hourAngle))
    }

    private fun centuries(millis: Long) = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0

    private fun frac(x: Double) = x - floor(x)

    /** Ecliptic longitude and latitude of the sun (radians, equinox of date). */
    private fun sunPosition(t: Double): DoubleArray {
        val m = 2 * PI * frac(0.993133 + 99.997361 * t)
        val l = 2 * PI * frac(0.7859453 + m / (2 * PI) + (6893.0 * sin(m) + 72.0 * sin(2 * m) + 6191.2 * t) / 1296000.0)
        return doubleArrayOf(l, 0.0)
    }

    /** Ecliptic longitude and latitude of the moon (radians, equinox of date). */
    private fun moonPosition(t: Double): DoubleArray {
        val l0 = frac(0.606433 + 1336.855225 * t)
        val l = 2 * PI * frac(0.374897 + 1325.552410 * t)
        val ls = 2 * PI * frac(0.993133 + 99.997361 * t)
        val d = 2 * PI * frac(0.827361 + 1236.853086 * t)
        val f = 2 * PI * frac(0.259086 + 1342.227825 * t)
        val dl = 22640 * sin(l) - 4586 * sin(l - 2 * d) + 2370 * sin(2 * d) + 769 * sin(2 * l) -
            668 * sin(ls) - 412 * sin(2 * f) - 212 * sin(2 * l - 2 * d) - 206 * sin(l + ls - 2 * d) +
            192 * sin(l + 2 * d) - 165 * sin(ls - 2 * d) - 125 * sin(d) - 110 * sin(l + ls) +
            148 * sin(l - ls) - 55 * sin(2 * f - 2 * d)
        val s = f + (dl + 412 * sin(2 * f) + 541 * sin(ls)) / ARCSEC
        val h = f - 2 * d
        val n = -526 * sin(h) + 44 * sin(l + h) - 31 * sin(-l + h) - 23 * sin(ls + h) +
            11 * sin(-ls + h) - 25 * sin(-2 * l + f) + 21 * sin(-l + f)
        return doubleArrayOf(2 * PI * frac(l0 + dl / 1296000.0), (18520.0 * sin(s) + n) / ARCSEC)
    }

    private companion object {
        const val ARCSEC = 206264.8062
        const val STEP = 10 * 60 * 1000L
        /** Upper limb on the horizon with refraction: -50'. */
        val SUN_HORIZON = Math.toRadians(-0.8333)
        /** Moon centre with refraction, semi-diameter and parallax: +8'. */
        val MOON_HORIZON = Math.toRadians(0.1333)
    }
}
