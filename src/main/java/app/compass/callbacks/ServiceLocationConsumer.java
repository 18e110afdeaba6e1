/*
 * Implements lh.c_2 by casting each accepted item to Location and passing it, with the captured
 * service, to CompassService.onLocation.
 */
package app.compass.callbacks;

import android.location.Location;

import fr.brirorio.compass.CompassService;

public final class ServiceLocationConsumer implements lh.c_2 {

    public final CompassService service;

    public ServiceLocationConsumer(CompassService compassService) {
        this.service = compassService;
    }

    @Override
    public final void accept(Object obj) {
        CompassService.onLocation(service, (Location) obj);
    }
}
