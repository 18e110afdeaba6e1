/*
 * Adds nothing to IllegalStateException, so instances carry a null message and no cause.
 */
package lanremex;

public final class IllegalListenerStateException extends IllegalStateException {
}
