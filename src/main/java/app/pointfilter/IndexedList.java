/*
 * Immutable pairing of an item list with start and end bounds; the list reference is stored as
 * given.
 */
package app.pointfilter;

import java.util.ArrayList;
import java.util.List;

public final class IndexedList {
    public final List items;
    public final int rangeStart;
    public final int rangeEnd;

    public IndexedList(ArrayList items, int rangeStart, int rangeEnd) {
        this.items = items;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
