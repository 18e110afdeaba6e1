/*
 * When a(...) receives an emitter, calls BillingManager.queryPurchasesAsyncDelegate with the
 * stored manager, the string stop, the Function1 start and that emitter, so query inputs are fixed
 * when the adapter is built.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

import kotlin.jvm.functions.Function1;

public final class AppBillingQueryAdapter implements gh.e_2 {
	public final BillingManager label;
	public final Function1 start;
	public final String stop;

	public AppBillingQueryAdapter(final BillingManager label, final String stop, final Function1 start) {
		this.label = label;
		this.stop = stop;
		this.start = start;
	}

	@Override
	public final void a(final gh.c_2 emitter) {
		BillingManager.queryPurchasesAsyncDelegate(label, stop, start, emitter);
	}
}
