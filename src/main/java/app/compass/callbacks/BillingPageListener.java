/*
 * Receives an int through onValue and passes it, with the stored ConsentHelper, to
 * ConsentHelper.JungleConsentCoroutine.onJungleStatus.
 */
package app.compass.callbacks;

import fr.brirorio.compass.ConsentHelper;

public final class BillingPageListener implements IntValueCallback {
	public final ConsentHelper label;

	public BillingPageListener(final ConsentHelper label) {
		this.label = label;
	}

	@Override
	public final void onValue(final int jungleStatus) {
		ConsentHelper.JungleConsentCoroutine.onJungleStatus(label, jungleStatus);
	}
}
