/*
 * Holds one Android resource id as a compile-time int constant.
 */
package app.compass.callbacks;

public abstract class StringResources {
    public static final int defaultResId = 2131951620;
}
