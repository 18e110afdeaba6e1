/*
 * Callable that runs BillingManager.queryPurchasesSingleDelegate with the captured manager, name
 * string and Function1 only when call is invoked, and returns its result unchanged.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class NamedFunctionCallable implements Callable {

    public final BillingManager billingManager;
    public final String name;
    public final Function1 function;

    public NamedFunctionCallable(BillingManager billingManager, String str, Function1 function1) {
        this.billingManager = billingManager;
        this.name = str;
        this.function = function1;
    }

    @Override
    public final Object call() {
        return BillingManager.queryPurchasesSingleDelegate(billingManager, name, function);
    }
}
