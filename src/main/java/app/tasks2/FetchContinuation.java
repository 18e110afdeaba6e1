/*
 * Captures a request, a looper and a timeout at construction. Once the preceding Task finishes, it
 * passes them with that Task to LocationSource.resolveLocation, and that call's return value
 * becomes the continuation's result.
 */
package app.tasks2;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class FetchContinuation implements Continuation {
    public final LocationSource owner;
    public final LocationRequest2 source;
    public final Looper looper;
    public final int timeout;

    public FetchContinuation(LocationSource owner, LocationRequest2 source, Looper looper, int timeout) {
        this.owner = owner;
        this.source = source;
        this.looper = looper;
        this.timeout = timeout;
    }

    @Override
    public final Object then(Task task) {
        return LocationSource.resolveLocation(owner, source, looper, timeout, task);
    }
}
