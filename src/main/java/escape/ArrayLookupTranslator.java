package escape;

import bc.Preconditions;

import java.util.Map;

/**
 * {@link StringTranslator} implementation that looks up replacements in an array indexed by
 * character. Characters outside the range from the low to the high char that have no entry in
 * the array are passed to {@link #lookupReplacement(char)}.
 */
public abstract class ArrayLookupTranslator extends CharSequenceTranslator {

    public final int replacementCount;
    public final char[][] replacements;
    public final char lowChar;
    public final char highChar;

    /**
     * Precondition: table must be non-null. Entries in the array take priority over the range, and
     * chars inside [minChar, maxChar] with no entry are kept as is.
     */
    public ArrayLookupTranslator(ReplacementTable table, char minChar, char maxChar) {
        Preconditions.checkNotNull(table);
        replacements = table.getReplacements();
        replacementCount = replacements.length;
        // An empty range makes every character outside of the array go through lookupReplacement
        if (maxChar < minChar) {
            minChar = '\uFFFF';
            maxChar = '\0';
        }
        this.lowChar = minChar;
        this.highChar = maxChar;
    }

    /**
     * Constructs a translator from a map of characters to replacement strings.
     *
     * @param runtimeMap the map of characters to their replacement strings
     * @param minChar the specified minimum char value
     * @param maxChar the specified maximum char value
     */
    public ArrayLookupTranslator(Map<Character, String> runtimeMap, char minChar, char maxChar) {
        this(ReplacementTable.fromMap(runtimeMap), minChar, maxChar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String translate(String input) {
        Preconditions.checkNotNull(input);

        for (int i = 0; i < input.length(); ++i) {
            char ch = input.charAt(i);
            // Stops at the first char that has an entry or lies outside the range. Such a char may
            // still come back null from replacementFor, and translateFrom then copies it
            // unchanged.
            if ((ch < replacementCount && replacements[ch] != null)
                    || ch > highChar || ch < lowChar) {
                return translateFrom(input, i);
            }
        }

        // No char needed work, so the same String instance is returned and nothing is allocated.
        return input;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final char[] replacementFor(char c) {
        if (c < replacementCount) {
            char[] result = replacements[c];
            if (result != null) {
                return result;
            }
        }

        return c < lowChar || c > highChar ? lookupReplacement(c) : null;
    }

    /**
     * Called only for chars outside [lowChar, highChar] that have no array entry. Returning null
     * keeps the char.
     */
    public abstract char[] lookupReplacement(char c);

}
