/*
 * Holds one purchase, the BillingManager and a Function0 action; when method a receives a gh.c_2
 * callback, all four go to BillingManager.acknowledgePurchaseDelegate.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function0;

public final class BillingPurchaseListener implements gh.e_2 {

    /**
     * The fields are fixed at construction, so one instance serves exactly one purchase.
     */
    public final Purchase purchase;
    public final BillingManager billingManager;
    public final Function0 action;

    public BillingPurchaseListener(Purchase purchase, BillingManager billingManager, Function0 function0) {
        this.purchase = purchase;
        this.billingManager = billingManager;
        this.action = function0;
    }

    @Override
    public final void a(gh.c_2 billingResponseCallback) {
        BillingManager.acknowledgePurchaseDelegate(purchase, billingManager, action, billingResponseCallback);
    }
}
