/*
 * Implements lh.c_2 by casting each accepted item to PlaceBean and passing it, with the captured
 * service, to CompassService.onPlaceBean.
 */
package app.compass.callbacks;

import app.elevation.PlaceDatabase.PlaceBean;

import fr.brirorio.compass.CompassService;

public final class ServiceEventConsumer implements lh.c_2 {

    public final CompassService service;

    public ServiceEventConsumer(CompassService compassService) {
        this.service = compassService;
    }

    @Override
    public final void accept(Object obj) {
        CompassService.onPlaceBean(service, (PlaceBean) obj);
    }
}
