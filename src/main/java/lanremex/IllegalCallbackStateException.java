/*
 * IllegalStateException subtype with only the implicit no-argument constructor, so it carries no
 * message.
 */
package lanremex;

public final class IllegalCallbackStateException extends IllegalStateException {
}
