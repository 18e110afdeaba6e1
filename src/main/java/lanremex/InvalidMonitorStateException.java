/*
 * Empty IllegalStateException subclass that can be told apart from the other state exceptions only
 * by its type.
 */
package lanremex;

public final class InvalidMonitorStateException extends IllegalStateException {
}
