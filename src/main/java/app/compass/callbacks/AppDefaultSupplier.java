/*
 * Stateless Kotlin Function0 whose every invocation returns the result of
 * BillingManager.newPurchaseList.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function0;

public final class AppDefaultSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return BillingManager.newPurchaseList();
    }
}
