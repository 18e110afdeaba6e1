package app.compass.callbacks;

import android.location.Location;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import fr.brirorio.compass.CompassActivity;

/**
 * Called once the task finishes, whether it succeeded, failed or was cancelled. The task goes to
 * CompassActivity.onTaskComplete.
 */
public final class ActivityCompleteListener implements OnCompleteListener<Location> {

    public final CompassActivity activity;

    public ActivityCompleteListener(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void onComplete(Task<Location> locationTask) {
        CompassActivity.onTaskComplete(activity, locationTask);
    }
}
