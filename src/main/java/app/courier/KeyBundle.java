/*
 * Holds a map, a key alias and a secret key in final fields; the constructor takes them in that
 * order.
 */
package app.courier;

import java.util.Map;

public final class KeyBundle {
    public  final String keyAlias;
    public final Map entries;
    public final javax.crypto.SecretKey secretKey;

    public KeyBundle(Map entries, String keAlias, javax.crypto.SecretKey secretKey){
        this.entries = entries;
        this.keyAlias = keAlias;
        this.secretKey = secretKey;
    }
}
