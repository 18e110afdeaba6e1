package units

import android.content.Context
import java.util.Locale
import kotlin.math.abs

/** Angle format chosen in the settings (pref_angle_format stores the constant name). */
enum class AngleFormat(private val label: String) {
    /** Decimal degrees, one decimal: "-70.3°". */
    numeric("Degrees") {
        override fun format(context: Context, degrees: Float): String =
            String.format(Locale.getDefault(), "%.1f°", degrees)
    },

    /** Degrees and minutes: "-70°18'". */
    dms("Degrees and minutes") {
        override fun format(context: Context, degrees: Float): String {
            val minutes = Math.round(abs(degrees) * 60.0)
            return String.format(Locale.getDefault(), "%s%d°%02d'", if (degrees < 0) "-" else "", minutes / 60, minutes % 60)
        }
    };

    abstract fun format(context: Context, degrees: Float): String

    fun displayName(): String = label
}
