/*
 * Captures a BillingManager, a Purchase, a Function0 and a gh.c_2 so that, when a(...) later
 * delivers a billing result, all four plus that result reach BillingManager.onAcknowledgedDelegate
 * in a single call.
 */
package app.compass.callbacks;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;

import fr.brirorio.compass.BillingManager;

public final class AppPurchaseFlowAdapter implements z3.b_2 {
	public final BillingManager label;
	public final Function0 callback;
	public final Purchase playlist;
	public final gh.c_2 yard;

	/**
	 * Argument order here (manager, purchase, callback, yard) differs from the field declaration
	 * order but matches the delegate call.
	 */
	public AppPurchaseFlowAdapter(final BillingManager label, final Purchase playlist, final Function0 callback, final gh.c_2 yard) {
		this.label = label;
		this.playlist = playlist;
		this.callback = callback;
		this.yard = yard;
	}

	@Override
	public final void a(final com.android.billingclient.api.a_2 result) {
		BillingManager.onAcknowledgedDelegate(label, playlist, callback, yard, result);
	}
}
