/*
 * Forwards completion of a Play services Task yielding a LocationExecution to the static
 * CompassActivity.onTaskComplete, along with the activity captured at construction.
 */
package app.compass.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.tasks2.LocationExecution;

import fr.brirorio.compass.CompassActivity;

public final class ActivityCompleteListener implements OnCompleteListener<LocationExecution> {

    public final CompassActivity activity;

    public ActivityCompleteListener(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void onComplete(Task<LocationExecution> locationTask) {
        // onComplete fires whether the task succeeded, failed or was cancelled, so the handler
        // receives the whole Task and can tell which.
        CompassActivity.onTaskComplete(activity, locationTask);
    }
}
