/*
 * Click handler that passes the captured UpgradeDialog and OfferViewHolder, with the clicked view,
 * to UpgradeDialog.OfferViewHolder.onItemClick.
 */
package app.consent;

import android.view.View;

public final class NestedClickListener implements View.OnClickListener {
    public final UpgradeDialog.OfferViewHolder nested;
    public final UpgradeDialog owner;

    public NestedClickListener(UpgradeDialog upgradeDialog, UpgradeDialog.OfferViewHolder offerViewHolder) {
        this.owner = upgradeDialog;
        this.nested = offerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDialog.OfferViewHolder.onItemClick(this.owner, this.nested, view);
    }
}
