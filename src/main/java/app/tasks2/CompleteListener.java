/*
 * Passes every finished Task, whatever its outcome, to LocationExecution.handleTaskResult together
 * with the owning execution it was built for.
 */
package app.tasks2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompleteListener implements OnCompleteListener {
    public final LocationExecution owner;

    public CompleteListener(LocationExecution owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task locationTask) {
        LocationExecution.handleTaskResult(owner, locationTask);
    }
}
