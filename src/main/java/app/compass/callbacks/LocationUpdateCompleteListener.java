/*
 * Captures a fused location client, a location request, the widget update service and an int id.
 * When a Task completes, it forwards all of them plus that task to UpdateService.requestLocation.
 */
package app.compass.callbacks;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import fr.brirorio.compass.CompassWidgetProvider;

public final class LocationUpdateCompleteListener implements OnCompleteListener {

    public final FusedLocationProviderClient client;
    public final LocationRequest request;
    public final CompassWidgetProvider.UpdateService service;
    /**
     * Passed through unchanged to requestLocation.
     */
    public final int id;

    public LocationUpdateCompleteListener(FusedLocationProviderClient fusedLocationProviderClient, LocationRequest locationRequest, CompassWidgetProvider.UpdateService updateService, int i) {
        this.client = fusedLocationProviderClient;
        this.request = locationRequest;
        this.service = updateService;
        this.id = i;
    }

    @Override
    public final void onComplete(Task locationTask) {
        CompassWidgetProvider.UpdateService.requestLocation(client, request, service, id, locationTask);
    }
}
