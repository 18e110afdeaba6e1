/*
 * Empty IllegalArgumentException subclass, so a handler for IllegalArgumentException also catches
 * it.
 */
package lanremex;

public final class InvalidRequestException extends IllegalArgumentException {
}
