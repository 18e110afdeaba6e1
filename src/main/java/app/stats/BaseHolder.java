/*
 * Abstract ApiCall subclass whose two constructors both end up calling super(0).
 */
package app.stats;

import api.ApiCall;

public abstract class BaseHolder extends ApiCall {
    public BaseHolder() {
        super(0);
    }

    public BaseHolder(int i) {
        this();
    }
}
