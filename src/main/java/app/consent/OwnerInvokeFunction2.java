/*
 * Zero-argument Kotlin function that calls UpgradeDialog.MultiOfferAdapter.loadOffers for the
 * captured dialog on each invoke and returns its result.
 */
package app.consent;

import kotlin.jvm.functions.Function0;

public final class OwnerInvokeFunction2 implements Function0 {
    public final UpgradeDialog owner;

    public OwnerInvokeFunction2(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    @Override
    public final Object invoke() {
        return UpgradeDialog.MultiOfferAdapter.loadOffers(this.owner);
    }
}
