/*
 * Holds one theme resource identifier as a compile-time integer constant.
 */
package app.resources;

public abstract class ThemeIds {
    // Resource id.
    public static final int themeId = 2132083901;
}
