package escape;

import j$.util.Objects;

/**
 * This class provides a per-thread cache of {@code char[]} which
 * may be retrieved from thread specific fields with no
 * synchronization required.
 */
public abstract class CharBuffers {

    public static final ThreadLocal<char[]> buffers = new ThreadLocal<char[]>() {

        @Override
        public char[] initialValue() {
            // Each thread starts with 1024 chars. translateFrom grows a local copy when it needs
            // more.
            return new char[1024];
        }

    };

    /**
     * Get the buffer for the current thread, synchronization
     * is not required for this call.
     * @return Char buffer to share across methods
     */
    public static char[] getBuffer() {
        // Each thread gets its own buffer, so no locking is needed. A caller must finish with it
        // before another translate call on the same thread.
        char[] buffer = buffers.get();
        Objects.requireNonNull(buffer);
        return buffer;
    }
}
