/*
 * Stateless continuation that maps a finished Task through FusedExecution.toUnitResult and returns
 * that value as its result.
 */
package app.tasks2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ResultContinuation implements Continuation {
    @Override
    public final Object then(Task locationTask) {
        return LocationSource.FusedExecution.toUnitResult(locationTask);
    }
}
