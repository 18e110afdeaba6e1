package escape;

/**
 * Translator that replaces single characters with the replacement returned by
 * {@link #replacementFor(char)}.
 */
public abstract class CharSequenceTranslator extends StringTranslator {

    /**
     * Get the replacement for a character, or {@code null} if it is kept as is.
     */
    public abstract char[] replacementFor(char c);

    /**
     * Expand internal buffer. Previous content up to the specied length is copied into the new
     * buffer.
     *
     * @param ch current buffer
     * @param prevLen previous length to copy
     * @param newLen size of the new buffer
     * @return the new expanded buffer
     */
    public static char[] expandBuffer(char[] ch, int prevLen, int newLen) {
        // Only a sum that overflowed int can make newLen negative.
        if (newLen < 0) {
            throw new AssertionError("Cannot increase internal buffer any further");
        }

        char[] tmp = new char[newLen];

        // Only the prevLen chars already written are kept. The rest of the old buffer is dropped.
        if (prevLen > 0) {
            System.arraycopy(ch, 0, tmp, 0, prevLen);
        }
        return tmp;
    }

    /**
     * Translates the input starting at the given index, where the first character that needs a
     * replacement was found.
     */
    public final String translateFrom(String input, int start) {
        final int len = input.length();
        char[] buf = CharBuffers.getBuffer();
        int bufLen = buf.length;
        int pos = 0;
        int copyLen = 0;

        for (int i = start; i < len; i++) {
            char c = input.charAt(i);
            char[] replacement = replacementFor(c);

            if (replacement != null) {
                final int repLen = replacement.length;
                // Number of input chars since the last replacement that are not yet written.
                final int copied = i - copyLen;
                final int nextPos = pos + copied + repLen;

                if (bufLen < nextPos) {
                    // Grows with spare room of 2 chars per remaining input char. For example, pos
                    // 10, copied 3, repLen 4 and 5 chars left give 17 + 10 = 27.
                    bufLen = nextPos + ((len - i) * 2);
                    buf = expandBuffer(buf, pos, bufLen);
                }

                if (copied > 0) {
                    input.getChars(copyLen, i, buf, pos);
                    pos += copied;
                }

                if (repLen > 0) {
                    System.arraycopy(replacement, 0, buf, pos, repLen);
                    pos += repLen;
                }

                // The next unwritten run starts after the replaced char, so that char is never
                // copied.
                copyLen = i + 1;
            }
        }

        // Unchanged tail after the last replacement, or everything from start if nothing was
        // replaced.
        final int copied = len - copyLen;

        if (copied > 0) {
            final int nextPos = pos + copied;

            if (bufLen < nextPos) {
                buf = expandBuffer(buf, pos, nextPos);
            }

            input.getChars(copyLen, len, buf, pos);
            pos = nextPos;
        }

        // Copies the result out, so the shared buffer can be reused by the next call on this
        // thread.
        return new String(buf, 0, pos);
    }
}
