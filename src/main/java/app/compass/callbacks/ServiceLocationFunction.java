/*
 * Function1 that casts its argument to Location and returns CompassService.handleLocationResult's
 * result for it and the service captured at construction.
 */
package app.compass.callbacks;

import android.location.Location;

import fr.brirorio.compass.CompassService;

import kotlin.jvm.functions.Function1;

public final class ServiceLocationFunction implements Function1 {

    public final CompassService service;

    public ServiceLocationFunction(CompassService compassService) {
        this.service = compassService;
    }

    @Override
    public final Object invoke(Object obj) {
        return CompassService.handleLocationResult(service, (Location) obj);
    }
}
