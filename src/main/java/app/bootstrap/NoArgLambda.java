/*
 * Exposes one shared ApiCall subclass instance, built with zero as its only constructor argument.
 */
package app.bootstrap;

import api.ApiCall;

public final class NoArgLambda extends ApiCall {
    public static final NoArgLambda instance = new NoArgLambda();

    public NoArgLambda() {
        super(0);
    }
}
