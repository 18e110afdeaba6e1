/*
 * IllegalArgumentException subtype with no members, whose message is always null.
 */
package lanremex;

public final class InvalidCapabilityException extends IllegalArgumentException {
}
