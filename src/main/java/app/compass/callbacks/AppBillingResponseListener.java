/*
 * Receives a result and list through a(...) and forwards both to
 * BillingManager.onPurchasesQueriedDelegate with the stored gh.c_2 listener and Function1.
 */
package app.compass.callbacks;

import java.util.List;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function1;

import z3.j_2;

public final class AppBillingResponseListener implements j_2 {
	public final Function1 label;
	public final gh.c_2 listener;

	/**
	 * The constructor takes the listener first and the function second, the same order the
	 * delegate call uses.
	 */
	public AppBillingResponseListener(final gh.c_2 listener, final Function1 label) {
		this.listener = listener;
		this.label = label;
	}

	@Override
	public final void a(final com.android.billingclient.api.a_2 result, final List list) {
		BillingManager.onPurchasesQueriedDelegate(listener, label, result, list);
	}
}
