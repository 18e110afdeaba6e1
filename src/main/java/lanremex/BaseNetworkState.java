/*
 * Abstract ConnectionState base whose int constructor ignores its argument entirely.
 */
package lanremex;

public abstract class BaseNetworkState implements ConnectionState {

    public BaseNetworkState() {
    }

    public BaseNetworkState(int i) {
        this();
    }
}
