package alarm.factory;

import lanremex.ConnectionState;

/**
 * Adds no members of its own to ConnectionState.
 */
public interface Component2 extends ConnectionState {
}
