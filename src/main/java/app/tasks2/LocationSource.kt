/*
 * Creates LocationExecution instances for a request and supplies the ranking, equivalence and
 * vertical-accuracy helpers they use. requestFused first checks the device location settings, and
 * resolveFailure then picks a path by status code. That path starts updates, falls back to GPS,
 * launches a settings resolution, or fails. requestUpdates only constructs the execution, choosing
 * the GPS or fused subclass by request.useGps, and the provider is registered later, on subscribe.
 * The fused client, location manager and elevation source are created lazily and shared by all
 * executions from one source.
 */
package app.tasks2

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import app.elevation2.ElevationGrid
import app.elevation2.ElevationSource
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.Single
import com.google.android.gms.location.LocationResult

class LocationSource(private val context: Context) {

    companion object {

        /**
         * An equivalence test, not an ordering: it returns 0 when both are null or when position
         * and both accuracies match, otherwise 1, and never a negative value.
         */
        fun compareEquivalence(l1: Location?, l2: Location?): Int {
            if (l1 == null && l2 == null) return 0
            if (l1 == null || l2 == null) return 1
            if (l1.latitude != l2.latitude || l1.longitude != l2.longitude) return 1
            if (l1.hasAccuracy() != l2.hasAccuracy() || l1.accuracy != l2.accuracy) return 1
            // Vertical values are compared only when both have one, since getVerticalAccuracy
            // otherwise gives NaN and NaN never equals NaN.
            if (hasVerticalAccuracy(l1) != hasVerticalAccuracy(l2) || (hasVerticalAccuracy(l1) && getVerticalAccuracy(l1) != getVerticalAccuracy(l2))) return 1
            return 0 // equivalent
        }

        val defaultComparator: Comparator<Location?> = Comparator { lhs, rhs -> compareEquivalence(lhs, rhs) }

        /**
         * Ranks best first by altitude present, then smaller horizontal accuracy, then smaller
         * vertical accuracy when both have altitude, then the newer fix. Accuracies 5 and 8 give
         * signum(-3) = -1, so the 5 m fix sorts first.
         */
        val altitudeComparator: Comparator<Location> = object : Comparator<Location> {
            override fun compare(lhs: Location, rhs: Location): Int {
                val lhsHasAltitude = lhs.hasAltitude()
                val rhsHasAltitude = rhs.hasAltitude()

                if (lhsHasAltitude && !rhsHasAltitude) return -1
                if (!lhsHasAltitude && rhsHasAltitude) return 1

                if (lhs.hasAccuracy() && rhs.hasAccuracy()) {
                    val compare = Math.signum(lhs.accuracy - rhs.accuracy).toInt()
                    if (compare != 0) return compare
                } else if (lhs.hasAccuracy()) return -1
                else if (rhs.hasAccuracy()) return 1

                if (lhsHasAltitude && rhsHasAltitude) {
                    if (hasVerticalAccuracy(lhs)) {
                        if (!hasVerticalAccuracy(rhs)) return -1
                        val compare = Math.signum(getVerticalAccuracy(lhs) - getVerticalAccuracy(rhs)).toInt()
                        if (compare != 0) return compare
                    } else {
                        if (hasVerticalAccuracy(rhs)) return 1
                    }
                }

                // rhs.time - lhs.time puts the later fix first: lhs at 2000 and rhs at 1000 give
                // signum(-1000) = -1.
                return Math.signum((rhs.time - lhs.time).toFloat()).toInt()
            }
        }

        /**
         * Same order as altitudeComparator, except that vertical accuracy is compared before
         * horizontal accuracy.
         */
        private val accuracyAltitudeComparator: Comparator<Location> = object : Comparator<Location> {
            override fun compare(lhs: Location, rhs: Location): Int {
                val lhsHasAltitude = lhs.hasAltitude()
                val rhsHasAltitude = rhs.hasAltitude()

                if (lhsHasAltitude && !rhsHasAltitude) return -1
                if (!lhsHasAltitude && rhsHasAltitude) return 1

                if (lhsHasAltitude && rhsHasAltitude) {
                    if (hasVerticalAccuracy(lhs)) {
                        if (!hasVerticalAccuracy(rhs)) return -1
                        val compare = Math.signum(getVerticalAccuracy(lhs) - getVerticalAccuracy(rhs)).toInt()
                        if (compare != 0) return compare
                    } else {
                        if (hasVerticalAccuracy(rhs)) return 1
                    }
                }

                if (lhs.hasAccuracy() && rhs.hasAccuracy()) {
                    val compare = Math.signum(lhs.accuracy - rhs.accuracy).toInt()
                    if (compare != 0) return compare
                } else if (lhs.hasAccuracy()) return -1
                else if (rhs.hasAccuracy()) return 1

                return Math.signum((rhs.time - lhs.time).toFloat()).toInt()
            }
        }

        private val timeComparator: Comparator<Location> = Comparator { lhs, rhs -> compareTimeSign(lhs, rhs) }

        /**
         * These are sentinels matched by identity in isRealLocation, so another Location with the
         * same provider name still counts as real.
         */
        val pendingLocation = Location("pending")

        val unknownLocation = Location("unknown")

        fun isRealLocation(l: Location?) = l != null && l !== pendingLocation && l !== unknownLocation

        /**
         * On API 26 and later the framework field is read. Earlier versions read the extras key
         * written by setVerticalAccuracy, and the result is NaN when no value is present.
         */
        fun getVerticalAccuracy(location: Location): Float {
            if (!hasVerticalAccuracy(location)) return Float.NaN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return location.verticalAccuracyMeters
            } else {
                if (location.extras != null) {
                    val value = location.extras!!.getFloat("verticalAccuracy")
                    return value
                } else {
                    return Float.NaN
                }
            }
        }

        fun hasVerticalAccuracy(location: Location): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return location.hasVerticalAccuracy()
            } else {
                if (location.extras != null && location.extras!!.containsKey("verticalAccuracy")) {
                    return true
                } else {
                    return false
                }
            }
        }

        /**
         * Writes to the same place that hasVerticalAccuracy and getVerticalAccuracy read on each
         * API level. On older versions it first creates the extras bundle if it is absent.
         */
        fun setVerticalAccuracy(location: Location, accuracyInMeters: Float) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                location.verticalAccuracyMeters = accuracyInMeters
            } else {
                if (location.extras == null) location.extras = Bundle()
                location.extras?.putFloat("verticalAccuracy", accuracyInMeters)
            }
        }

        /**
         * Ascending by time, the reverse of the comparators' final tie-break: lhs 1000 and rhs
         * 2000 give -1, so the older fix comes first.
         */
        fun compareTimeSign(lhs: Location, rhs: Location) = Math.signum(((lhs.time) - (rhs.time)).toDouble()).toInt()
    }

    /**
     * The elevation source is built from the application context on first use, and the same Single
     * is handed to every execution.
     */
    private val lazyElevationClient = lazy { ElevationSource.getInstance(context.applicationContext) }
    private val elevationClient: Single<ElevationGrid> by lazyElevationClient

    private val lazyFusedClient = lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val fusedClient: FusedLocationProviderClient by lazyFusedClient

    private val lazyLocationManager = lazy { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val locationManager: LocationManager by lazyLocationManager

    /**
     * A settings failure of a type other than ApiException is not caught here, so it fails the
     * continuation instead.
     */
    private fun resolveFailure(request: LocationRequest2, looper: Looper, requestCode: Int, task: Task<*>): Task<LocationExecution> {
        return try {
            // If the settings check completed without an ApiException, updates start directly; any one
            // is dispatched by status code below.
            task.getResult(ApiException::class.java)
            requestUpdates(request, looper)
        } catch (error: ApiException) {
            when (error.statusCode) {
                // location settings cannot be changed
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> requestGps(request, looper)
                // resolution required
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // The system dialog is launched only from an Activity that is not finishing,
                    // and its outcome arrives through that Activity's result callback under
                    // requestCode. This branch returns a cancelled task whether or not the launch
                    // happened.
                    if (request.resolveSettings) {
                        try {
                            val resolvable = error as ResolvableApiException
                            val ctx = context
                            if (ctx is Activity && !ctx.isFinishing) {
                                resolvable.startResolutionForResult(ctx, requestCode)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                        }

                        Tasks.forCanceled()
                    } else {
                        requestGps(request, looper)
                    }
                }
                else -> Tasks.forException(error)
            }
        }
    }

    /**
     * requestCode is used only if a resolution dialog ends up being launched.
     */
    fun requestFused(requestCode: Int, request: LocationRequest2, looper: Looper): Task<LocationExecution> {
        return LocationServices.getSettingsClient(context)
                .checkLocationSettings(LocationSettingsRequest.Builder()
                        .addLocationRequest(request.locationRequest)
                        .build())
                .continueWithTask { task -> resolveFailure(request, looper, requestCode, task) }
    }

    /**
     * A disabled GPS provider yields a cancelled task rather than an error.
     */
    fun requestGps(request: LocationRequest2, looper: Looper): Task<LocationExecution> {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return requestUpdates(request, looper)
        } else {
            return Tasks.forCanceled()
        }
    }

    /**
     * No provider registration happens here; startProvider runs when the execution is subscribed.
     */
    fun requestUpdates(request: LocationRequest2, looper: Looper): Task<LocationExecution> {
        val execution: LocationExecution
        if (request.useGps) {
            execution = GpsExecution(request, looper, this, elevationClient)
        } else {
            execution = FusedExecution(request, looper, this, elevationClient)
        }
        return Tasks.forResult(execution)
    }

    /**
     * Each fused callback delivers a batch, which emitLocations reduces to at most one fix.
     */
    internal class FusedExecution(request: LocationRequest2, looper: Looper, private val source: LocationSource, client: Single<ElevationGrid>) : LocationExecution(request, looper, client) {

        private val listener = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                this@FusedExecution.emitLocations(result.locations)
            }
        }

        /**
         * Resolves to this execution once the fused client accepts the registration, so subscribe
         * sees any failure or cancellation of that call.
         */
        override fun startProvider(looper: Looper): Task<LocationExecution> {
            return source.fusedClient.requestLocationUpdates(request.locationRequest, listener, looper)
                    .onSuccessTask { Tasks.forResult<LocationExecution>(this) }
        }

        /**
         * continueWith turns every outcome of the removal, a failure included, into a successful
         * Unit task, so finish always completes the subject.
         */
        override fun stopProvider(): Task<Unit> {
            return source.fusedClient.removeLocationUpdates(listener)
                    .continueWith { Unit }
        }
    }

    /**
     * Each LocationManager callback carries one fix, which is wrapped in a list for emitLocations.
     */
    internal class GpsExecution(request: LocationRequest2, looper: Looper, private val source: LocationSource, client: Single<ElevationGrid>) : LocationExecution(request, looper, client) {

        private val listener = object : LocationListenerCompat {

            override fun onLocationChanged(location: Location) {
                this@GpsExecution.emitLocations(mutableListOf(location))
            }

            // Provider enable and disable events are ignored; they neither error nor complete the
            // stream.
            override fun onProviderDisabled(provider: String) {
            }

            override fun onProviderEnabled(provider: String) {
            }
        }

        /**
         * An exception thrown while registering becomes a failed task, which subscribe forwards to
         * onError.
         */
        override fun startProvider(looper: Looper): Task<LocationExecution> {
            try {
                LocationManagerCompat.requestLocationUpdates(source.locationManager, LocationManager.GPS_PROVIDER, request.locationRequestCompat, listener, looper)
                return Tasks.forResult(this)
            } catch (e: Exception) {
                return Tasks.forException(e)
            }
        }

        /**
         * Removal happens synchronously, so the returned stop task is already complete.
         */
        override fun stopProvider(): Task<Unit> {
            LocationManagerCompat.removeUpdates(source.locationManager, listener)
            return Tasks.forResult(Unit)
        }
    }
}
