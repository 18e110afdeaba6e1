/*
 * Function1 that casts its argument to Purchase and returns
 * BillingManager.SetupListener.fetchPurchaseSingle for the stored manager; other types fail the
 * cast.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function1;

public final class PurchaseFunctionAdapter implements Function1 {
	public final BillingManager label;

	public PurchaseFunctionAdapter(final BillingManager label) {
		this.label = label;
	}

	@Override
	public final Object invoke(final Object obj) {
		return BillingManager.SetupListener.fetchPurchaseSingle(label, (Purchase) obj);
	}

}
