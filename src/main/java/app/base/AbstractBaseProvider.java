/*
 * Gives ConnectionState implementations a shared base with a no-argument constructor and an int
 * constructor that chains to it.
 */
package app.base;

import lanremex.ConnectionState;

public abstract class AbstractBaseProvider implements ConnectionState {

    public AbstractBaseProvider() {
    }

    // the argument is ignored
    public AbstractBaseProvider(int i) {
        this();
    }
}
