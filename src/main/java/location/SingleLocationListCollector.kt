package location

import android.location.Location
import oi.g_2

/**
 * Wraps each Location in a one-element list before passing it downstream.
 */
class SingleLocationListCollector(
    private val downstream: g_2<List<Location>>,
) : g_2<Location> {
    override suspend fun emit(value: Location) {
        downstream.emit(listOf(value))
    }
}
