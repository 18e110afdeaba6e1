/*
 * Stateless OnFailureListener that passes each failure exception straight to the static
 * CompassService.onLocationFailure, with no service instance.
 */
package app.compass.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import fr.brirorio.compass.CompassService;

public final class ServiceFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exc) {
        CompassService.onLocationFailure(exc);
    }
}
