/*
 * Function1 that casts its argument to Purchase and returns
 * BillingManager.SetupListener.fetchPurchaseSingleDelegate's result for it and the manager
 * captured at construction.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function1;

public final class PurchaseFunction implements Function1 {

    public final BillingManager billingManager;

    public PurchaseFunction(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final Object invoke(Object obj) {
        return BillingManager.SetupListener.fetchPurchaseSingleDelegate(billingManager, (Purchase) obj);
    }
}
