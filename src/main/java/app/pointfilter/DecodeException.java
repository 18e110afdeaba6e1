/*
 * Extends Throwable directly and carries only a message.
 */
package app.pointfilter;

public final class DecodeException extends Throwable {
    public DecodeException(String message) {
        super(message);
    }
}
