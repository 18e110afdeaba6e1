/*
 * Routes a Task cancellation to LocationExecution.completeNotify for the owning execution, and
 * keeps no other state.
 */
package app.tasks2;

import com.google.android.gms.tasks.OnCanceledListener;

public final class CancelListener implements OnCanceledListener {
    public final LocationExecution owner;

    public CancelListener(LocationExecution owner) {
        this.owner = owner;
    }

    @Override
    public final void onCanceled() {
        LocationExecution.completeNotify(owner);
    }
}
