/*
 * Callable that defers BillingManager.querySkuDetailsSingleDelegate: the manager and list are
 * captured now, and the delegate runs only when call is invoked, on the calling thread.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListProcessingCallable implements Callable {

    public final BillingManager billingManager;
    public final List list;

    public ListProcessingCallable(BillingManager billingManager, List list) {
        this.billingManager = billingManager;
        this.list = list;
    }

    @Override
    public final Object call() {
        return BillingManager.querySkuDetailsSingleDelegate(billingManager, list);
    }
}
