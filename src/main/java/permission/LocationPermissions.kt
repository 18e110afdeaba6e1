package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/** The app's one location-permission helper. */
object LocationPermissions {

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasCoarseLocationPermission(context: Context) = granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasFineLocationPermission(context: Context) = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Coarse or fine: the app may get a fix while in use. */
    @JvmStatic
    fun hasLocationPermission(context: Context) =
        hasCoarseLocationPermission(context) || hasFineLocationPermission(context)

    /** Before Android 10 the foreground grant covers the background too. */
    @JvmStatic
    fun hasBackgroundLocationPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            hasLocationPermission(context)
        }

    /** The device's location setting is on. */
    @JvmStatic
    fun isLocationEnabled(context: Context) =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}
