/*
 * Adapts a location client to WeplanLocationRepository, with settings read from a data source and
 * cached in memory. Registered listeners share one list and one callback object. The first
 * listener added causes a request to be built from the current settings off the UI thread and then
 * passed with the callback to client.y on the UI thread. Removing the last listener passes the
 * callback to client.w. The callback forwards availability changes and wrapped results to every
 * listener. Each entry point except removeListener first checks for coarse or fine location
 * permission.
 */
package com.zalrobex.utils.location.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.datasource.LocationSettingsDataSource
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import k6.l_2
import v6.o_2
import java.util.concurrent.ExecutionException

class GoogleApiLocationRepository(
    private val context: Context,
    private val locationSettingsDataSource: LocationSettingsDataSource<WeplanLocationSettings>
) : WeplanLocationRepository {

    /**
     * Filled by the first getCurrentSettings call and replaced directly by updateSettings; null
     * means the data source has not been read yet.
     */
    private var cachedSettings: WeplanLocationSettings? = null

    private val client by lazy { LocationServices.a(context) }

    private val listeners: MutableList<WeplanLocationResultListener> by lazy {
        mutableListOf()
    }

    /**
     * Created once, so the same instance handed to y is the one later passed to w in
     * removeListener and updateSettings.
     */
    private val locationCallback: l_2 by lazy {
        object : l_2() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                // A null availability is dropped; otherwise each listener receives avail.g() in
                // the order it was added.
                locationAvailability?.let { avail ->
                    listeners.forEach { it.onLocationAvailabilityChange(avail.g()) }
                }
            }

            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let {
                    // Each result is wrapped with the settings current at delivery, which after
                    // updateSettings are the new ones, and that single wrapper goes to all
                    // listeners.
                    WrappedLocationResult(it, currentSettings).apply {
                        listeners.forEach { listener ->
                            listener.onLocationResult(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Warms the settings cache off the calling thread; getCurrentSettings is synchronized, so this
     * and a concurrent caller read the data source only once.
     */
    init {
        doAsync {
            currentSettings
        }
    }

    private fun hasFusedLocationPermission(): Boolean {
        return isPermissionGranted(context.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Either coarse or fine permission is enough; every check in this class treats them alike.
     */
    private fun hasLocationPermission(): Boolean {
        return hasNetworkLocationPermission() || hasFusedLocationPermission()
    }

    private fun hasNetworkLocationPermission(): Boolean {
        return isPermissionGranted(context.applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Builds a new request from LocationRequest.g() and copies priority, interval, minimum
     * interval, maximum wait, maximum events and expiration onto it.
     */
    internal fun WeplanLocationSettings.toLocationRequest(): LocationRequest {
        return LocationRequest.g().apply {
            C(this@toLocationRequest.priority.toLocationRequestPriority())
            v(this@toLocationRequest.intervalInMillis)
            u(this@toLocationRequest.minIntervalInMillis)
            y(this@toLocationRequest.maxWaitTime)
            B(this@toLocationRequest.maxEvents)
            s(this@toLocationRequest.expirationDurationInMillis)
        }
    }

    private fun WeplanLocationSettings.LocationPriority.toLocationRequestPriority(): Int {
        return when (this) {
            WeplanLocationSettings.LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
            WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            WeplanLocationSettings.LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
            WeplanLocationSettings.LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
        }
    }

    @SuppressLint("MissingPermission")
    override fun addLocationListener(listener: WeplanLocationResultListener) {
        // Without permission the listener is not stored and never receives anything.
        if (hasLocationPermission()) {
            this.listeners.add(listener)
            // Only the add that brings the list to size 1 registers the callback. Adding A then B
            // calls y once. Adding the same listener twice stores it twice, so it then gets each
            // result twice.
            if (this.listeners.size == 1) {
                // Reading settings may hit the data source, so it runs in the background; the y
                // call is posted back to the UI thread.
                doAsync {
                    val request = currentSettings.toLocationRequest()
                    Logger.Log.tag("ProfiledLocation").info("Requesting Location updates (first)")
                    uiThread {
                        client.y(request, locationCallback, null)
                    }
                }
            }
        }
    }

    @Synchronized
    override fun getCurrentSettings(): WeplanLocationSettings {
        return cachedSettings ?: locationSettingsDataSource.get().also {
            cachedSettings = it
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getLastLocation(): WeplanLocation? {
        return if (hasLocationPermission()) {
            o_2.a(client.t())
                ?.let { WrappedLocation(it) }
        } else null
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: WeplanLocationCallback) {
        if (hasLocationPermission()) {
            doAsync {
                val lastLocation: WeplanLocation? = o_2.a(client.t())
                    ?.let { WrappedLocation(it) }

                uiThread {
                    callback.onLatestLocationAvailable(lastLocation)
                }
            }
        } else {
            // Without permission the callback runs at once, on the caller's thread, with null.
            callback.onLatestLocationAvailable(null)
        }
    }

    @SuppressLint("MissingPermission")
    override fun isLocationAvailable(): Boolean {
        return if (hasLocationPermission()) {
            // A null from m() is reported as unavailable.
            client.u().m()?.g() ?: false
        } else false
    }

    override fun removeListener(listener: WeplanLocationResultListener) {
        // There is no permission check here. w is called whenever the list ends up empty, even if
        // the listener was never registered.
        this.listeners.remove(listener)
        if (this.listeners.isEmpty()) {
            this.client.w(locationCallback)
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateSettings(settings: WeplanLocationSettings) {
        // Settings are persisted and cached before the permission check, so they change even when
        // no permission is granted.
        locationSettingsDataSource.update(settings)
        cachedSettings = settings

        if (hasLocationPermission()) {
            // The callback is passed to w before y is called again, and y is only called again
            // while a listener is registered.
            client.w(locationCallback)

            Logger.Log.tag("ProfiledLocation").info("Requesting Location updates (settings)")
            Logger.Log.tag("ProfiledLocation").info("Setting $settings")

            doAsync {
                uiThread {
                    if (listeners.isNotEmpty()) {
                        // currentSettings returns the value cached above, so the new settings are
                        // the ones sent.
                        client.y(currentSettings.toLocationRequest(), locationCallback, null)
                    }
                }
            }
        }
        // Logged whether or not permission is granted.
        Logger.Log.info("Updating LocationSettings to: ${settings.toJsonString()}")
    }
}
