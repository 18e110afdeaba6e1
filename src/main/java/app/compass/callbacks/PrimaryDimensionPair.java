/*
 * Dimension subclass carrying two ints, primary and secondary, both set once at construction.
 */
package app.compass.callbacks;

public final class PrimaryDimensionPair extends Dimension {

    public final int primary;
    public final int secondary;

    public PrimaryDimensionPair(int i, int i2) {
        // The superclass constructor is given null.
        super(null);
        this.primary = i;
        this.secondary = i2;
    }
}
