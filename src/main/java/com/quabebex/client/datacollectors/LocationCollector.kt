/*
 * Wraps the fused location provider to fetch either a fresh high-accuracy fix or the cached last
 * location, reporting through a success and a failure callback instead of a return value. Both
 * methods check ACCESS_FINE_LOCATION first and call the failure callback at once, on the caller's
 * thread, when it is not granted. Otherwise the result arrives later through Task listeners, and a
 * null location is reported as a failure.
 */
package com.quabebex.client.datacollectors

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import androidx.core.content.ContextCompat

internal class LocationCollector(private val context: Context) {

    // Initialize the FusedLocationProviderClient using LocationServices
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Fetches the current location with high accuracy, then calls the callbacks
     * with the retrieved Location object or an error Exception.
     */
    fun getCurrentLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // Nothing in this method cancels the token, so the request is left to complete or fail on
        // its own.
        val cancellationTokenSource = CancellationTokenSource()
        val permissionCheck =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")

        // Only the fine permission is checked, so an app granted coarse location alone takes the
        // failure branch.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            val locationTask: Task<Location> =
                fusedLocationClient.getCurrentLocation(
                    LocationRequest.PRIORITY_HIGH_ACCURACY,
                    cancellationTokenSource.token
                )

            locationTask
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        successCallback(location)
                    } else {
                        // The task can succeed with a null location, so that case is reported as a
                        // failure rather than passed on.
                        failureCallback(Exception("Current location is null"))
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("TgSdkMeasurementManager", "getCurrentLocation: Failed to fetch location.", e)
                    // The original exception is kept as the cause, and its message is copied into
                    // the new one.
                    failureCallback(Exception("Failed to fetch current location: ${e.message}", e))
                }
        } else {
            val securityException =
                SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getCurrentLocation: Permission not granted.", securityException)
            // This runs synchronously before the method returns, unlike the listener paths.
            failureCallback(securityException)
        }
    }

    /**
     * Fetches the last known location, then calls the callbacks
     * with the retrieved Location object or an error Exception.
     */
    fun getLastKnownLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        val permissionCheck =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            val locationTask: Task<Location> =
                fusedLocationClient.lastLocation

            locationTask
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        successCallback(location)
                    } else {
                        // A null last location is likewise turned into a failure, so the success
                        // callback never receives null.
                        failureCallback(Exception("Last known location is null"))
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Failed to fetch last known location.", e)
                    failureCallback(Exception("Failed to fetch last known location: ${e.message}", e))
                }
        } else {
            val securityException =
                SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Permission not granted.", securityException)
            // As in getCurrentLocation, the failure is reported directly, without a Task.
            failureCallback(securityException)
        }
    }
}
