/*
 * Continuation that turns a completed Task into its result by calling FusedExecution.toExecution
 * with the execution captured at construction; that call's return value becomes the continuation's
 * result.
 */
package app.tasks2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DelegatingContinuation implements Continuation {
    public final LocationSource.FusedExecution target;

    public DelegatingContinuation(LocationSource.FusedExecution target) {
        this.target = target;
    }

    @Override
    public final Object then(Task locationTask) {
        return LocationSource.FusedExecution.toExecution(target, locationTask);
    }
}
