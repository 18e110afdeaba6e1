package app.tasks2

import android.location.Location
import androidx.core.location.LocationRequestCompat
import com.google.android.gms.location.LocationRequest

/**
 * What one request asks of [LocationSource]: the fused and the GPS form of the request, how many
 * fixes and for how long, and how fixes are chosen, filtered and corrected.
 */
class LocationRequest2(
        val locationRequest: LocationRequest,
        val locationRequestCompat: LocationRequestCompat,
        val continuous: Boolean = false,
        val count: Int? = null,
        val timeout: Long? = null,
        val deadline: Long? = null,
        val lastLocation: Location? = null,
        val requireAltitude: Boolean = false,
        val comparator: Comparator<Location>? = null,
        val duplicateComparator: Comparator<Location?>? = null,
        val correctAltitude: Boolean = false,
        val useGps: Boolean = false,
        val resolveSettings: Boolean = false
)
