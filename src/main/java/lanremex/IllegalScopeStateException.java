/*
 * Empty IllegalStateException subclass, so a handler for IllegalStateException also catches it.
 */
package lanremex;

public final class IllegalScopeStateException extends IllegalStateException {
}
