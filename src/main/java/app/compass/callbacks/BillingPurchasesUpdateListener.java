/*
 * Implements z3.i_2 by passing the BillingResult and list it receives, plus the manager and gh.c_2
 * callback captured at construction, to BillingManager.handlePurchasesResponse.
 */
package app.compass.callbacks;

import com.android.billingclient.api.BillingResult;

import fr.brirorio.compass.BillingManager;

import java.util.List;

public final class BillingPurchasesUpdateListener implements z3.i_2 {

    public final BillingManager billingManager;
    public final gh.c_2 callback;

    public BillingPurchasesUpdateListener(BillingManager billingManager, gh.c_2 billingResponseCallback) {
        this.billingManager = billingManager;
        this.callback = billingResponseCallback;
    }

    @Override
    public final void a(BillingResult billingResult, List list) {
        BillingManager.handlePurchasesResponse(billingManager, callback, billingResult, list);
    }
}
