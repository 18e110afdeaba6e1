/*
 * Eagerly created shared instance of a final class that holds no state.
 */
package app.network;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
