/*
 * Encodes a string as UTF-8 URL form data and rethrows any failure unchecked.
 */
package app.network;

import java.net.URLEncoder;

import kotlin.text.Charsets;

public abstract class UrlEncoder {
    public static final String encodeUrl(String source) {
        try {
            return URLEncoder.encode(source, Charsets.UTF_8.name());
        } catch (Throwable thrownException) {
            throw sneakyThrow(thrownException);
        }
    }

    /**
     * Erasure makes this cast unchecked, so checked exceptions escape undeclared; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
