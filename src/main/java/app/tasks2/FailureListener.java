/*
 * Forwards a failed Task's exception to LocationExecution.notifyErrorStatic, together with the
 * owning execution captured at construction.
 */
package app.tasks2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {
    public final LocationExecution owner;

    public FailureListener(LocationExecution owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exc) {
        LocationExecution.notifyErrorStatic(owner, exc);
    }
}
