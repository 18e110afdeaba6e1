/*
 * Immutable holder of two strings, set once in the constructor and read back through getFirst and
 * getSecond.
 */
package app.worktag;

public final class TagPair {

    public final String first;

    public final String second;

    public TagPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }
}
