/*
 * No-argument function object reporting whether the given context holds fine location permission.
 */
package app.altitude2

import android.content.Context
import permission.LocationPermissions

class LocationPermissionCheck(private val context: Context) : Function0<Any?> {
    override fun invoke() = LocationPermissions.hasFineLocationPermission(context)

}
