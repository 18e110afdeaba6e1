/*
 * Function0 that binds a manager and one purchase, and on every invocation returns the result of
 * BillingManager.persistPurchaseDelegate for that pair.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function0;

public final class PurchaseProcessingSupplier implements Function0 {

    public final BillingManager billingManager;
    public final Purchase purchase;

    public PurchaseProcessingSupplier(BillingManager billingManager, Purchase purchase) {
        this.billingManager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        return BillingManager.persistPurchaseDelegate(billingManager, purchase);
    }
}
