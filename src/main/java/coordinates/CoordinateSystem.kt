/*
 * Formats a latitude and longitude pair in one of two notations, each constant supplying its own
 * format, with helpers for LatLng and Location. The output is what CoordinatePickerDialog.parse
 * reads back.
 */
package coordinates

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.abs

/** Coordinate notation chosen in the settings (pref_coordinate_system stores the constant name). */
enum class CoordinateSystem(private val label: String) {
    /** Decimal degrees: "48.85837, 2.29448". */
    dd("Decimal degrees") {
        // Locale.US keeps the decimal point whatever the device locale is, which the parser's
        // number pattern needs.
        override fun format(latitude: Double, longitude: Double, context: Context): String =
            String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
    },

    /** Degrees, minutes, seconds: "48°51'30.1"N 2°17'40.1"E". */
    dms("Degrees, minutes, seconds") {
        override fun format(latitude: Double, longitude: Double, context: Context): String =
            sexagesimal(latitude, if (latitude < 0) 'S' else 'N') + " " + sexagesimal(longitude, if (longitude < 0) 'W' else 'E')
    };

    abstract fun format(latitude: Double, longitude: Double, context: Context): String

    fun formatLatLng(latLng: LatLng, context: Context): String = format(latLng.latitude, latLng.longitude, context)

    fun formatLocation(location: Location, context: Context): String = format(location.latitude, location.longitude, context)

    fun displayName(): String = label

    companion object {
        private fun sexagesimal(value: Double, hemisphere: Char): String {
            // Rounds to tenths of an arc-second before splitting, so the seconds never show 60.0.
            // Example: 48.858361 gives 1758901, which splits into 48°, 51' and 30.1".
            val tenths = Math.round(abs(value) * 36000.0)
            return String.format(Locale.US, "%d°%02d'%04.1f\"%c", tenths / 36000, tenths / 600 % 60, tenths % 600 / 10.0, hemisphere)
        }
    }
}
