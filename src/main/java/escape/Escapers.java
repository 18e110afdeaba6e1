package escape;

import bc.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Factories for translators: a translator that returns its input unchanged and a builder for
 * array based translators.
 */
public abstract class Escapers {

    /**
     * A {@code StringTranslator} that does nothing.
     */
    public static final StringTranslator noOp = new CharSequenceTranslator() {

        // Returns the same instance it was given, after rejecting null.
        @Override
        public String translate(String input) {
            return Preconditions.checkNotNull(input);
        }

        @Override
        public char[] replacementFor(char c) {
            return null;
        }
    };

    /**
     * Create a new {@code StringTranslator} builder.
     * @return The new builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder for {@link ArrayLookupTranslator} objects.
     */
    public static final class Builder {

        public final Map<Character, String> map;
        /**
         * With the default full range, no char is ever outside it. lookupReplacement is then never
         * called, and defaultReplacement has no effect.
         */
        public char minChar = 0;
        public char maxChar = '\uFFFF';
        /**
         * null keeps chars outside the range unchanged.
         */
        public String defaultReplacement = null;

        public Builder() {
            map = new HashMap<>();
        }

        /**
         * Add a mapping for the supplied character and string.
         *
         * @param c the character to be replaced
         * @param replacement the replacement string
         * @return {@code this}, to enable chaining of calls
         */
        public Builder addReplacement(char c, String replacement) {
            Preconditions.checkNotNull(replacement);
            // A later call for the same char overwrites the earlier replacement.
            map.put(c, replacement);
            return this;
        }

        /**
         * Build and return an {@link ArrayLookupTranslator} instance using the instance data.
         * @return A new {@code StringTranslator} instance
         */
        public StringTranslator build() {
            // Map contents and defaultReplacement are read here, so builder changes after build()
            // do not affect the returned translator.
            return new ArrayLookupTranslator(map, minChar, maxChar) {

                public final char[] defaultChars = defaultReplacement != null
                        ? defaultReplacement.toCharArray()
                        : null;

                @Override
                public char[] lookupReplacement(char c) {
                    // The same array is returned for every char, so it must not be modified.
                    return defaultChars;
                }
            };
        }
    }
}
