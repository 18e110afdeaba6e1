package app.telephony.cells;

import lanremex.BaseNetworkState;

/**
 * Exposes one shared BaseNetworkState subclass instance, built with zero as its only constructor
 * argument.
 */
public final class CellInfoNoopLambda extends BaseNetworkState {
    public static final CellInfoNoopLambda instance = new CellInfoNoopLambda();

    public CellInfoNoopLambda() {
        super(0);
    }
}
