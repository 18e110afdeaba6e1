/*
 * Returns a fresh location if one exists within the timeout, otherwise requests one at the given
 * priority.
 */
package location

import android.location.Location

suspend fun fetchLocation(owner: LocationProvider, timeout: Long, priority: Int): Location? = try {
    val cached: Location? = owner.getFreshLocation(timeout)

    if (cached != null) {
        cached
    } else {
        owner.getLocation(priority, timeout)
    }
} catch (e: SecurityException) {
    null
}
