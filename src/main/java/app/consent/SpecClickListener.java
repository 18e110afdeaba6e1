/*
 * View click handler that passes the captured OfferAdapter, the captured UpgradeDialog and the
 * clicked view, in that order, to UpgradeDialog.onOfferCancelClick.
 */
package app.consent;

import android.view.View;

public final class SpecClickListener implements View.OnClickListener {
    public final UpgradeDialog.OfferAdapter spec;
    public final UpgradeDialog owner;

    public SpecClickListener(UpgradeDialog.OfferAdapter offerAdapter, UpgradeDialog upgradeDialog) {
        this.spec = offerAdapter;
        this.owner = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDialog.onOfferCancelClick(this.spec, this.owner, view);
    }
}
