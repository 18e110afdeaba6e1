package fr.brirorio.compass

import android.content.Context
import androidx.preference.PreferenceManager

object AltitudeUtils {

    private const val KEY = "smoothed_altitude"

    /** Moves the stored altitude halfway to [altitude] and returns it; the first value is taken as is. */
    fun smoothAltitude(context: Context, altitude: Double): Double {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val smoothed = if (preferences.contains(KEY)) {
            val previous = Double.fromBits(preferences.getLong(KEY, 0))
            previous + (altitude - previous) / 2
        } else {
            altitude
        }
        preferences.edit().putLong(KEY, smoothed.toRawBits()).apply()
        return smoothed
    }
}
