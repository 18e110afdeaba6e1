/*
 * Stateless failure listener that hands every Task exception to LocationExecution.logStopError.
 */
package app.tasks2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureLogger implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
        LocationExecution.logStopError(exc);
    }
}
