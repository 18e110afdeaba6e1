/*
 * Immutable pair of a long key and a nullable boxed Integer count.
 */
package app.monument.db;

public final class ImageryKey {

    public final long key;
    public final Integer count;

    public ImageryKey(long key, Integer count) {
        this.key = key;
        this.count = count;
    }
}
