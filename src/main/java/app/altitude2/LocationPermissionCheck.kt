package app.altitude2

import android.content.Context
import app.scan.AndroidCompat

/**
 * Only fine location is checked, not coarse, on every invocation.
 */
class LocationPermissionCheck(private val context: Context) : Function0<Any?> {
    override fun invoke() = AndroidCompat.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")

}
