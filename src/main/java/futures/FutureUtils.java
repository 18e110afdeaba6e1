/*
 * Static access to FutureValue's fast-path failure lookup, nothing more.
 */
package futures;

public abstract class FutureUtils {

    public static Throwable getFailure(FutureValue future) {
        return future.tryInternalFastPathGetFailure();
    }
}
