/*
 * Holds replacement sequences in an array indexed by character, built from a character-to-string
 * map so that lookup is a plain array access.
 */
package escape;

import bc.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * Replacement table stored as an array indexed by character, built from a map of characters to
 * replacement strings.
 */
public final class ReplacementTable {

    public static final char[][] EMPTY = new char[0][0];
    public final char[][] replacements;

    public ReplacementTable(char[][] replacements) {
        this.replacements = replacements;
    }

    public static ReplacementTable fromMap(Map<Character, String> map) {
        return new ReplacementTable(buildReplacements(map));
    }

    public static char[][] buildReplacements(Map<Character, String> map) {
        Preconditions.checkNotNull(map);

        // Every empty map shares the zero-length EMPTY array.
        if (map.isEmpty()) {
            return EMPTY;
        }

        // The array is sized to the largest key plus one, and slots without an entry stay null.
        // For example, keys '&' and 'a' give length 98, with only indexes 38 and 97 filled.
        char[][] result = new char[Collections.max(map.keySet())
                + 1][];
        for (Character c : map.keySet()) {
            result[c] = map.get(c).toCharArray();
        }

        return result;
    }

    public char[][] getReplacements() {
        return replacements;
    }

}
