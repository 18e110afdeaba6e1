/*
 * Deferred form of BillingManager.acknowledgePurchaseSingleDelegate: the purchase, manager and
 * Function0 action are captured at construction, and the delegate runs each time call is invoked,
 * with its result returned unchanged.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import fr.brirorio.compass.BillingManager;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class PurchaseCallable implements Callable {

    public final Purchase purchase;
    public final BillingManager billingManager;
    public final Function0 action;

    public PurchaseCallable(Purchase purchase, BillingManager billingManager, Function0 function0) {
        this.purchase = purchase;
        this.billingManager = billingManager;
        this.action = function0;
    }

    @Override
    public final Object call() {
        return BillingManager.acknowledgePurchaseSingleDelegate(purchase, billingManager, action);
    }
}
