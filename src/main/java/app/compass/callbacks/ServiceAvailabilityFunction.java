/*
 * Function1 that casts its argument to Play services LocationAvailability and returns
 * CompassService.onLocationAvailability's result for it and the captured service.
 */
package app.compass.callbacks;

import com.google.android.gms.location.LocationAvailability;

import fr.brirorio.compass.CompassService;

import kotlin.jvm.functions.Function1;

public final class ServiceAvailabilityFunction implements Function1 {

    public final CompassService service;

    public ServiceAvailabilityFunction(CompassService compassService) {
        this.service = compassService;
    }

    @Override
    public final Object invoke(Object obj) {
        return CompassService.onLocationAvailability(service, (LocationAvailability) obj);
    }
}
