/*
 * Supplies device locations from a FusedLocationProviderClient and a LocationPlatform. It keeps
 * the newest fix seen in cachedLocation, and every lookup path feeds its results through
 * updateLatestLocation. getLocation first tries a current-location request and then falls back to
 * a single update from a provider chosen by priority. getFreshLocation accepts a fix only if it is
 * not a mock and is younger than maxAgeMs. It tries the cache first, then the last-known fixes
 * from all platform providers, then the client's last location. When the client is a FusedContext,
 * current-location requests and flushes are skipped.
 */
package location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import checks.isMockLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import queue.SerialRequestQueue
import result.toHolder
import app.storage.Success
import tasks.awaitTask
import tasks.awaitWithActiveCancel
import tasks.awaitWithTimeout
import java.util.Locale
import java.util.concurrent.Executors
import java.util.function.Consumer

class LocationProvider(
    val context: FusedLocationProviderClient,
    private val platform: LocationPlatform,
) : LocationSource {
    @Volatile
    private var cachedLocation: Location? = null
    /**
     * Decided once, from the runtime type of the client passed in.
     */
    private val isFused: Boolean = context is FusedContext
    private val requestQueue = SerialRequestQueue()
    /**
     * Lowercased with Locale.ROOT so the device locale cannot alter the provider name. It is tried
     * first for high accuracy and is always added to the providers that are queried for last-known
     * fixes.
     */
    private val preferredProvider by lazy { PreferenceKeys().getCachedValue().lowercase(Locale.ROOT) }
    /**
     * Yields the main Looper only while its thread is alive, otherwise null.
     */
    val callbackFactory = lazy {
        Looper.getMainLooper()?.takeIf { it.thread.isAlive }
    }
    /**
     * The thread on which platform.getCurrentLocation delivers its callback on API R and above.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    companion object {
        /**
         * Called from the cancellation listener. CompletableDeferred.complete ignores later calls,
         * so whichever of cancel or result arrives first wins.
         */
        private fun completeEmpty(result: CompletableDeferred<Location?>) {
            result.complete(null)
        }

        private fun completeWith(
            result: CompletableDeferred<Location?>,
            loc: Location?,
        ) {
            result.complete(loc)
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLocation(
        accuracyPriority: Int,
        timeoutMs: Long?,
    ): Location? {
        // With a fused client the current-location step is skipped, so a null here always leads to
        // requestSingleUpdate.
        val current = if (isFused) null else requestCurrentLocation(accuracyPriority, timeoutMs)
        val result = current ?: requestSingleUpdate(accuracyPriority)
        // listOfNotNull leaves the cache untouched when both attempts return null.
        updateLatestLocation(listOfNotNull(result))
        return result
    }

    @SuppressLint("MissingPermission")
    @Suppress("MissingPermission")
    override suspend fun requestCurrentLocation(
        priority: Int,
        timeoutMs: Long?,
    ): Location? {
        if (isFused) return null
        // On API S and above the client's getCurrentLocation is used; a SecurityException from
        // missing permission yields null instead of propagating.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val cancel = CancellationTokenSource()
                context.getCurrentLocation(priority, cancel.getToken()).awaitWithActiveCancel(cancel)
            } catch (exception: SecurityException) {
                null
            }
        } else {
            // Older devices: take the first batch of platform updates and keep the newest fix
            val request =
                LocationRequestSettings(
                    0L,
                    0f,
                    priority,
                    0L,
                    0L,
                    1,
                    timeoutMs,
                )
            val updates: Flow<List<Location>?> =
                if (isFused) emptyFlow() else platform.requestUpdates(request)
            // first() suspends until the flow emits once. A null batch gives null; otherwise the
            // fix with the largest time wins, e.g. times 1000 and 1500 give the 1500 fix.
            val latestLocation =
                updates
                    .first()
                    ?.maxByOrNull { candidate -> candidate.time }
            latestLocation
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getFreshLocation(maxAgeMs: Long): Location? {
        // The age test is strict: with maxAgeMs 60000, a fix 30000 ms old is returned, but one
        // exactly 60000 ms old falls through.
        cachedLocation
            ?.let { candidate ->
                if (!candidate.isMockLocation() && System.currentTimeMillis() - candidate.time < maxAgeMs) {
                    return candidate
                }
            }
        // collectLastKnownLocations has already offered all of these fixes to the cache; only the
        // newest is tested here.
        val cached = collectLastKnownLocations().maxByOrNull { it.time }
        if (cached != null && !cached.isMockLocation() && System.currentTimeMillis() - cached.time < maxAgeMs) {
            updateLatestLocation(listOf(cached))
            return cached
        }

        // maxAgeMs also serves as the wait limit for the client's last location, and the same mock
        // and age test is applied to the result.
        val lastKnown =
            requestLastLocation(maxAgeMs)?.takeUnless { candidate ->
                candidate.isMockLocation() || System.currentTimeMillis() - candidate.time >= maxAgeMs
            }
        updateLatestLocation(listOfNotNull(lastKnown))
        return lastKnown
    }

    @SuppressLint("MissingPermission")
    override suspend fun requestLastLocation(timeoutMs: Long): Location? {
        // The exception handler returns null, so a failed or late lookup yields null.
        val fused =
            context.lastLocation
                .awaitWithTimeout(timeoutMs) { exception -> null }
        updateLatestLocation(listOfNotNull(fused))
        return fused
    }

    override fun updateLatestLocation(locations: List<Location>) {
        // The cache changes only for a strictly newer time. With a cached time of 2000, incoming
        // times 2000 and 1800 keep the old fix.
        val latest = locations.maxByOrNull { location -> location.time }
        val current = cachedLocation
        if (latest != null && (current == null || latest.time > current.time)) {
            cachedLocation = latest
        }
    }

    @SuppressLint("MissingPermission")
    override fun collectLastKnownLocations(): List<Location> {
        val locations =
            runCatching {
                val manager = platform.locationManager
                val providers = manager?.allProviders.orEmpty().toSet() + preferredProvider
                providers
                    .mapNotNull { name ->
                        runCatching {
                                manager?.getLastKnownLocation(name)
                            }.getOrNull()
                    }
            }.getOrNull().orEmpty()
        updateLatestLocation(locations)
        return locations
    }

    @SuppressLint("MissingPermission")
    override suspend fun requestSingleUpdate(accuracyPriority: Int): Location? {
        // Returns null without requesting anything when no provider for this priority is enabled.
        val provider = selectProvider(accuracyPriority) ?: return null
        val result = CompletableDeferred<Location?>()
        val cancel = android.os.CancellationSignal()
        cancel.setOnCancelListener { completeEmpty(result) }
        // API R and above uses the platform one-shot request with the executor; older versions
        // take the first value of a zero-interval, zero-distance update flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            platform.getCurrentLocation(provider, cancel, executor, LocationConsumer { completeWith(result, it) })
        } else {
            val update = platform.requestUpdates(provider, 0L, 0f)
            val loc = update.first()
            result.complete(loc)
        }
        // Suspends until the consumer, the flow branch or the cancel listener completes the
        // deferred.
        return result.await()
    }

    /**
     * withTimeout throws on expiry, and runCatching captures that along with any flush failure
     * before toHolder wraps the Result.
     */
    override suspend fun flushLocations(timeoutMs: Long) =
        if (isFused) {
            Success(Unit)
        } else {
            runCatching {
                    val task = context.flushLocations()
                    withTimeout(timeoutMs) { task.awaitTask() }
                    Unit
                }.toHolder()
        }

    /**
     * Falls back from the most to the least precise enabled provider. For example, high accuracy
     * with the preferred provider and GPS disabled but network enabled gives NETWORK_PROVIDER;
     * unknown priorities give null.
     */
    @Suppress("MissingPermission")
    private fun selectProvider(accuracyPriority: Int): String? =
        when (accuracyPriority) {
            Priority.PRIORITY_HIGH_ACCURACY -> {
                if (platform.isProviderEnabled(preferredProvider)) {
                    preferredProvider
                } else if (platform.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    LocationManager.GPS_PROVIDER
                } else if (platform.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationManager.NETWORK_PROVIDER
                } else if (platform.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    LocationManager.PASSIVE_PROVIDER
                } else {
                    null
                }
            }

            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            Priority.PRIORITY_LOW_POWER,
            -> {
                if (platform.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationManager.NETWORK_PROVIDER
                } else if (platform.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    LocationManager.PASSIVE_PROVIDER
                } else {
                    null
                }
            }

            Priority.PRIORITY_PASSIVE -> {
                if (platform.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    LocationManager.PASSIVE_PROVIDER
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }

    /**
     * Adapts a Kotlin lambda to the java.util.function.Consumer that platform.getCurrentLocation
     * takes.
     */
    private class LocationConsumer(
        private val onResult: (Location?) -> Unit,
    ) : Consumer<Location?> {
        override fun accept(value: Location?) {
            onResult(value)
        }
    }
}
