/*
 * Implements gh.e_2: when method a receives a gh.c_2 callback, it runs
 * BillingManager.querySkuDetailsDelegate with the captured manager and list.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import java.util.List;

public final class BillingQueryListener implements gh.e_2 {

    public final BillingManager billingManager;
    public final List list;

    public BillingQueryListener(BillingManager billingManager, List list) {
        this.billingManager = billingManager;
        this.list = list;
    }

    @Override
    public final void a(gh.c_2 billingResponseCallback) {
        BillingManager.querySkuDetailsDelegate(billingManager, list, billingResponseCallback);
    }
}
