/*
 * Data state that keeps the throwable behind a failed read, exposed through getCause.
 */
package app.datastore;

public final class ReadFailure extends DataState {
    public final Throwable cause;

    public ReadFailure(Throwable cause) {
        super(null);
        this.cause = cause;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
