/*
 * OnCompleteListener that passes every completed Task, whether it succeeded, failed or was
 * cancelled, to CompassService.onTaskComplete with the captured service.
 */
package app.compass.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import fr.brirorio.compass.CompassService;

public final class ServiceCompleteListener implements OnCompleteListener {

    public final CompassService service;

    public ServiceCompleteListener(CompassService compassService) {
        this.service = compassService;
    }

    @Override
    public final void onComplete(Task locationTask) {
        CompassService.onTaskComplete(service, locationTask);
    }
}
