/*
 * Immutable record of a name with start and end indexes; it passes 0 to the BaseHolder
 * constructor.
 */
package app.pointfilter;

import app.stats.BaseHolder;

public final class EntryKey extends BaseHolder {
    public final String name;
    public final int startIndex;
    public final int endIndex;

    public EntryKey(int startIndex, int endIndex, String name) {
        super(0);
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
