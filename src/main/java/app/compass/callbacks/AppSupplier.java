/*
 * Function0 that returns BillingManager.preferencesOf for the stored manager on each invoke, so
 * the value is looked up at call time rather than at construction.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function0;

public final class AppSupplier implements Function0 {
    public final BillingManager manager;

    public AppSupplier(final BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        return BillingManager.preferencesOf(manager);
    }

}
