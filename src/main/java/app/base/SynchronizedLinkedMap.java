/*
 * Pairs an insertion-ordered LinkedHashMap with a dedicated lock object; the class itself does no
 * locking.
 */
package app.base;

import java.util.LinkedHashMap;

public final class SynchronizedLinkedMap {

    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final Object lock = new Object();
}
