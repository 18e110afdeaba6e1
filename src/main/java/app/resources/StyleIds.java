/*
 * Holds one style resource identifier as a compile-time integer constant.
 */
package app.resources;

public abstract class StyleIds {
    // Resource id.
    public static final int styleId = 2130968937;
}
