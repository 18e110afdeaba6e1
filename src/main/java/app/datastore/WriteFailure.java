/*
 * Data state that keeps the throwable behind a failed write, exposed through getCause.
 */
package app.datastore;

public final class WriteFailure extends DataState {
    public final Throwable cause;

    public WriteFailure(Throwable cause) {
        super(null);
        this.cause = cause;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
