package units

import android.content.Context
import java.util.Locale

/**
 * Distance unit chosen in the settings (pref_unit stores the constant name). Values are given in
 * metres; `small` formats in the small unit (m / ft), otherwise in the large one (km / mi).
 */
enum class DistanceUnit(
    private val label: String,
    private val largeSymbol: String,
    private val metresPerLarge: Double,
    private val smallSymbol: String,
    private val metresPerSmall: Double
) {
    km("Metric", "km", 1000.0, "m", 1.0),
    mi("Imperial", "mi", 1609.344, "ft", 0.3048);

    fun displayName(): String = label

    /** A distance in metres to preview the unit with. */
    fun sampleValue(): Number = 1234.5

    fun format(context: Context, metres: Number, small: Boolean): String =
        if (small) {
            String.format(Locale.getDefault(), "%d %s", Math.round(metres.toDouble() / metresPerSmall), smallSymbol)
        } else {
            String.format(Locale.getDefault(), "%.2f %s", metres.toDouble() / metresPerLarge, largeSymbol)
        }

    /** Altitude in metres, followed by its accuracy when one is known (accuracy > 0). */
    fun formatAltitude(context: Context, metres: Double, accuracy: Int): String =
        format(context, metres, true) + if (accuracy > 0) " ± " + format(context, accuracy, true) else ""
}
