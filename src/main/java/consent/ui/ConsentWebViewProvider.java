package consent.ui;

import android.os.Handler;

/**
 * {@link Provider} that builds a {@link ConsentWebView} from a context, a handler and the
 * consent callbacks.
 */
public final class ConsentWebViewProvider implements Provider {
    public final Dependency contextProvider;
    public final Dependency callbacksProvider;

    public ConsentWebViewProvider(
        Dependency contextProvider,
        Dependency unusedProvider,
        Dependency cbsProvider)
    {
        this.contextProvider = contextProvider;
        this.callbacksProvider = cbsProvider;
    }

    /**
     * Builds a new view on every call; callbacksProvider must be a CallbacksProvider or the cast
     * throws ClassCastException.
     */
    @Override
    public final ConsentWebView get() {
        return new ConsentWebView(
        (ConsentContext) contextProvider.get(),
         HandlerHolder.getHandler(),
         ((CallbacksProvider) callbacksProvider).get());
    }
}
