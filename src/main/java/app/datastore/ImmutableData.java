/*
 * Holds a successfully read value with a hash recorded at construction, so checkNotMutated can
 * detect later in-place changes to that value.
 */
package app.datastore;

public final class ImmutableData extends DataState {
    public final Object value;
    public final int hash;

    public ImmutableData(Object value, int hash) {
        super(null);
        this.value = value;
        this.hash = hash;
    }

    /**
     * A null value counts as hash 0; if the current hash differs from the recorded one, this
     * throws IllegalStateException.
     */
    public final void checkNotMutated() {
        Object obj = this.value;
        if ((obj != null ? obj.hashCode() : 0) != this.hash) {
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
        }
    }

    public final Object getValue() {
        return this.value;
    }
}
