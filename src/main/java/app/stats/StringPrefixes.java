package app.stats;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public abstract class StringPrefixes {

    /**
     * Returns every prefix of the given string that is at least two characters long,
     * shortest first.
     */
    public static final ArrayList prefixes(String name) {
        // IntRange is inclusive at both ends, so "abc" gives "ab" then "abc". A name shorter than
        // two characters gives an empty range and an empty list.
        Iterable<Integer> lengths = new IntRange(2, name.length());
        ArrayList prefixes = new ArrayList(CollectionsKt.collectionSizeOrDefault(lengths, 10));
        Iterator<Integer> iterator = lengths.iterator();

        while (iterator.hasNext()) {
            prefixes.add(StringsKt.take(name, ((IntIterator) iterator).nextInt()));
        }

        return prefixes;
    }
}
