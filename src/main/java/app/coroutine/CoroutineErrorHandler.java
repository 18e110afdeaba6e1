/*
 * Passes uncaught coroutine exceptions to CoroutineScopeHolder.uncaughtHandler, or rethrows them
 * when it is null; createScope installs it for holders built without their own handler.
 */
package app.coroutine;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        try {
            Function1 function1 = CoroutineScopeHolder.uncaughtHandler;
            if (function1 == null) {
                // This throw and any throw from the handler both reach the catch, which rethrows
                // them unwrapped, checked throwables included.
                throw th;
            }
            function1.invoke(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
