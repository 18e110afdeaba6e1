/*
 * Checks the moon phase fraction from SunMoonCalculatorBuilder at a known new moon and a known
 * full moon, at latitude and longitude 0.
 */
package ah

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class SunMoonCalculatorBuilderTest {

    private fun phaseAt(year: Int, month: Int, day: Int, hour: Int, minute: Int): Double {
        // Builds the instant in UTC. Month is the zero-based Calendar constant, and clear() drops
        // the seconds and milliseconds of the current time.
        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(year, month, day, hour, minute) }
        return SunMoonCalculatorBuilder().calculate(calendar, 0.0, 0.0).moon().phase().fraction()
    }

    @Test
    fun phaseIsZeroAtNewMoonAndHalfAtFullMoon() {
        // New moon of the eclipse of 8 April 2024, 18:21 UTC; full moon of 18 September 2024, 02:34 UTC.
        val new = phaseAt(2024, Calendar.APRIL, 8, 18, 21)
        // A new moon may come out just below 1 or just above 0, so the test takes the distance to
        // the nearer end.
        assertEquals(0.0, minOf(new, 1 - new), 0.01)
        assertEquals(0.5, phaseAt(2024, Calendar.SEPTEMBER, 18, 2, 34), 0.01)
    }
}
