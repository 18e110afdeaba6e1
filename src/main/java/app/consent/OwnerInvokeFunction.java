/*
 * Zero-argument Kotlin function that, when invoked, returns whatever
 * UpgradeDialog.SingleOfferAdapter.loadOffers yields for the captured dialog and adapter. Nothing
 * is computed at construction.
 */
package app.consent;

import kotlin.jvm.functions.Function0;

public final class OwnerInvokeFunction implements Function0 {
    public final UpgradeDialog.SingleOfferAdapter nested;
    public final UpgradeDialog owner;

    public OwnerInvokeFunction(UpgradeDialog upgradeDialog, UpgradeDialog.SingleOfferAdapter singleOfferAdapter) {
        this.owner = upgradeDialog;
        this.nested = singleOfferAdapter;
    }

    @Override
    public final Object invoke() {
        return UpgradeDialog.SingleOfferAdapter.loadOffers(this.owner, this.nested);
    }
}
