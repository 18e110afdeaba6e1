/*
 * Adapts a LocationResult to WeplanLocationResultReadable, carrying the settings current when it
 * was built. The last location and the full list are each wrapped on first access and then reused.
 */
package com.zalrobex.utils.location.repository

import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.google.android.gms.location.LocationResult

class WrappedLocationResult(
    locationResult: LocationResult,
    override val settings: WeplanLocationSettings): WeplanLocationResultReadable {

    private val location: WeplanLocation by lazy {
        WrappedLocation(locationResult.q())
    }

    /**
     * Each element of s() is wrapped in WrappedLocation, keeping its order.
     */
    private val locations: List<WeplanLocation> by lazy {
        locationResult.s().map {
            WrappedLocation(it)
        }
    }

    override fun getLastLocation(): WeplanLocation {
        return location
    }

    override fun getLocationList(): List<WeplanLocation> {
        return locations
    }
}
